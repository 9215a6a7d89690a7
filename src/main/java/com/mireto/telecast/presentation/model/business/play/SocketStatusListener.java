package com.mireto.telecast.presentation.model.business.play;

/**
 * Connection state callbacks from the chat socket classes. ConnectionFail fires only after
 * unexpected closes.
 */
public interface SocketStatusListener {
    void Connectioned();            //websocket 连接成功监听
    void Connectioning();			//websocket 正在连接监听
    void ConnectionFail();          //websocket 连接失败监听
}
