// Stand-in for the event callback of the screen-push SDK (com.mediamaster.pushflip), which no
// registry serves. The Pusher calls OnNofityEvent on the main thread with its event codes:
// 1 started, 2 reconnecting, 3 reconnected, 4 stopped, 5 reconnect failed, 19901 server
// unreachable, 19903 send failed.
package com.mediamaster.pushflip;

public abstract class PusherEventListener {

    public abstract void OnNofityEvent(int event);
}
