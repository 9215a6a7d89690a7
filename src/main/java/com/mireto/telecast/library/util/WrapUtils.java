package com.mireto.telecast.library.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.presenter.livemessage.MessageCoreParse;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

/**
 * 类似包装器，用来重新组合处理数据instance
 *
 */
public class WrapUtils {

    /**
     * 类似包装器，用来对文本进行包装[本地png图片前缀]
     *
     * @param context        上下文,用大显示当前所选中的颜色
     * @param textView       用来装载的文本
     * @param messDto        需要业务转化的内容对象
     * @param textcolor      实例文本内容处的颜色
     * @param name           昵称
     * @param content        消息全部内容
     * @param local_img_id   新加的前缀
     */
    public static void setSpecialText(final Context context, final TextView textView, final MessDto messDto,
                                      int textcolor, String name, final String content, int local_img_id) {
        //业务自己对消息进行过滤
        String decodeContanisGiftMsg = GiftDecodeUtil.decodeContanisGiftMsg(context, name, textcolor, content);
        // Shows the decoded plain text at once, so the view has content even if there is no prefix
        // array or before onLoadFinish replaces it.
        textView.setText(decodeContanisGiftMsg);
        //这里是对消息进行前缀特殊符号的插入
        operatePrefixByLocalImg(messDto, local_img_id);
        //获取MessageCoreParse对象
        MessageCoreParse messageCoreParse= null;
        // The parser is stored as the TextView's tag, so binding the same view again reuses one
        // instance; any other tag object is replaced by a new parser.
        if(textView.getTag()!=null&&textView.getTag() instanceof MessageCoreParse){
            messageCoreParse = (MessageCoreParse)textView.getTag();
            MLog("复用MessageCoreParse了");
        }else{
            messageCoreParse = new MessageCoreParse();
            textView.setTag(messageCoreParse);
        }
        // Non-empty whenever local_img_id was accepted just above; if the array is still null or
        // empty, the plain text stays.
        if (messDto.getPrefixuser_bz() != null && messDto.getPrefixuser_bz().length > 0) {
            /**
             *  包含图片的文本 加载
             */
            messageCoreParse.decodeContainsGiftMsg(context, name, textcolor, content, -1, (int) Device.dip2px(context, 14),
                    messDto.getPrefixuser_bz(), new MessageCoreParse.OnContainsImgLoadListener() {
                        // Writes the delivered text only when the id computed from the DTO's
                        // current prefix array equals the id sent with it; on a mismatch the
                        // earlier text stays.
                        public void onLoadFinish(SpannableString value, String unique_id) {
                            MLog("onLoadFinish=" + GiftDecodeUtil.getUniqueId(messDto.getPrefixuser_bz()));
                            if (GiftDecodeUtil.getUniqueId(messDto.getPrefixuser_bz()).equals(unique_id)) {
                                MLog("setTextView:" + value);
                                textView.setText(value);
                            }
                        }
                    });
        }
    }

    /**
     * 类似包装器，用来对文本进行包装[网络图片前缀]
     *
     * @param context      上下文,用大显示当前所选中的颜色
     * @param textView     用来装载的文本
     * @param messDto      需要业务转化的内容对象
     * @param textcolor    实例文本内容处的颜色
     * @param name         昵称
     * @param content      消息全部内容
     * @param addimgurl    新加的前缀
     */
    public static void setSpecialText(final Context context, final TextView textView, final MessDto messDto,
                                      int textcolor, String name, final String content, String addimgurl) {
        //业务自己对消息进行过滤
        String decodeContanisGiftMsg = GiftDecodeUtil.decodeContanisGiftMsg(context, name, textcolor, content);
        // Same flow as the local-image overload, except that the prefix is a URL string; an empty
        // addimgurl adds nothing, so the view may keep only this plain text.
        textView.setText(decodeContanisGiftMsg);
        //这里是对消息进行前缀特殊符号的插入
        operatePrefixByNetImg(messDto, addimgurl);
        //获取MessageCoreParse对象
        MessageCoreParse messageCoreParse = null;
        if (textView.getTag() != null && textView.getTag() instanceof MessageCoreParse) {
            messageCoreParse = (MessageCoreParse) textView.getTag();
            MLog("复用MessageCoreParse了");
        } else {
            messageCoreParse = new MessageCoreParse();
            textView.setTag(messageCoreParse);
        }
        if (messDto.getPrefixuser_bz() != null && messDto.getPrefixuser_bz().length > 0) {
            /**
             *  包含图片的文本 加载
             */
            messageCoreParse.decodeContainsGiftMsg(context, name, textcolor, content, -1, (int) Device.dip2px(context, 14),
                    messDto.getPrefixuser_bz(), new MessageCoreParse.OnContainsImgLoadListener() {
                        public void onLoadFinish(SpannableString value, String unique_id) {
                            MLog("onLoadFinish=" + GiftDecodeUtil.getUniqueId(messDto.getPrefixuser_bz()));
                            // Drops the result when the id from the DTO's prefix array at callback
                            // time differs from the one delivered.
                            if (GiftDecodeUtil.getUniqueId(messDto.getPrefixuser_bz()).equals(unique_id)) {
                                MLog("setTextView:" + value);
                                textView.setText(value);
                            }
                        }
                    });
        }
    }


//-----------------------------------------------以下是对前缀处理的------------------------------------------------------------------------------------

    /**
     *  业务，对本地图片加的前缀进行处理，这里主要分别对前缀产品特殊符号的插入
     * <p/>
     * 约定，一、设置默认的本地图片[MessDto.DEFAULT_PREFIX_ID]表示没有图片前缀
     * 约定，二、不设置协议头，则判定本地图片就想[drawable://本地图片的id]
     * @param messDto
     */
    public static void operatePrefixByLocalImg(MessDto messDto, int local_img_id) {
        // Skipped when the id is the default marker or is already the first prefix, so repeated
        // calls on the same DTO do not stack the same image.
        boolean isvisible = checkIsVisiblePrefixId(messDto, local_img_id);
        if (isvisible) {
            String[] newurls = null;
            if (messDto.getPrefixuser_bz() != null && messDto.getPrefixuser_bz().length > 0) {
                newurls = new String[messDto.getPrefixuser_bz().length + 1];
                System.arraycopy(messDto.getPrefixuser_bz(), 0, newurls, 1, messDto.getPrefixuser_bz().length);
            } else {
                // With a null or empty array, the new prefix becomes the only entry.
                newurls = new String[1];
            }
            newurls[0] = "drawable://" + local_img_id;
            messDto.setPrefixuser_bz(newurls);
        }
    }


    /**
     *  业务，对网络图片图片加的前缀进行处理，这里主要分别对前缀产品特殊符号的插入
     * @param messDto   需要业务转化的内容对象
     * @param netimg  新增的前缀
     */
    public static void operatePrefixByNetImg(MessDto messDto, String netimg) {
        // A null or empty netimg, or a URL already at index 0, leaves the DTO untouched.
        boolean isvisible = checkIsVisiblePrefixUrl(messDto, netimg);
        if (isvisible) {
            String[] newurls = null;
            if (messDto.getPrefixuser_bz() != null && messDto.getPrefixuser_bz().length > 0) {
                newurls = new String[messDto.getPrefixuser_bz().length + 1];
                System.arraycopy(messDto.getPrefixuser_bz(), 0, newurls, 1, messDto.getPrefixuser_bz().length);
            } else {
                newurls = new String[1];
            }
            newurls[0] = netimg;
            messDto.setPrefixuser_bz(newurls);
        }
    }

    /**
     * 检测是否可以插入本地图片前缀，假如已经插入了，则不能添加了
     *
     * @param messDto
     * @param local_img_id
     * @return
     */
    public static boolean checkIsVisiblePrefixId(MessDto messDto, int local_img_id) {
        boolean addprefix = true;
        // DEFAULT_PREFIX_ID means no image, so nothing is added whatever the array holds.
        if (local_img_id == MessDto.DEFAULT_PREFIX_ID) {
            addprefix = false;
        } else if (messDto.getPrefixuser_bz() != null && messDto.getPrefixuser_bz().length > 0) {
            // Only index 0 is compared, since both insert methods put the newest prefix there; the
            // same id further into the array is not detected.
            String first = messDto.getPrefixuser_bz()[0];
            String localimgurl = "drawable://" + local_img_id;
            if (localimgurl.equals(first)) {
                addprefix = false;
            }
        }
        return addprefix;
    }

    /**
     * 检测是否可以插入网络图片前缀，假如已经插入了，则不能添加了
     *
     * @param messDto
     * @param netimg
     * @return
     */
    public static boolean checkIsVisiblePrefixUrl(MessDto messDto, String netimg) {
        boolean addPrefix = true;
        // TextUtils.isEmpty is true for both null and "", so either one means no prefix.
        if (TextUtils.isEmpty(netimg)) {
            addPrefix = false;
        } else if (messDto.getPrefixuser_bz() != null && messDto.getPrefixuser_bz().length > 0) {
            String first = messDto.getPrefixuser_bz()[0];
            if (netimg.equals(first)) {
                addPrefix = false;
            }
        }
        return addPrefix;
    }

//-------------------------------------------以下是日志输出-----------------------------------------------------------------------------------

    public static void MLog(String meg) {
        // Every message from this class goes to PushLogUtils at info level under the tag "item".
        PushLogUtils.i("item", meg);
    }
}
