/*
 * Sets a LiveScreenDto's capture height, width and bitrate from one of three rate presets and the
 * device's real screen aspect ratio. The three constants serve both as the bitrate stored on the
 * DTO and as switch labels choosing the height.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.mireto.telecast.presentation.model.dto.LiveScreenDto;

/**
 * 直播相关
 */
public class LiveUtils {

    /**
     * 900 000; selects height 360.
     */
    public static final int HIGH_DENSITY = 1000*900;
    public static final int NORMAL_DENSITY = 1000*600;
    public static final int SUPER_DENSITY = 1000*1300;

    	/**
    	 * 设置分辨率
    	 * @param mDto
    	 * @param rate
    	 */
    	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public static void setVideobitrate(Context context,LiveScreenDto mDto,int rate) {
    		// getRealSize needs API 17, as the annotation states.
    		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
            Point size = new Point();  
            wm.getDefaultDisplay().getRealSize(size);
            // Long side divided by short side, so the ratio is at least 1 in either rotation.
            float point = (float)Math.max(size.x, size.y)/Math.min(size.x, size.y);
            // Any other rate leaves the DTO's existing height unchanged.
            switch(rate){
            case NORMAL_DENSITY:
            	mDto.setHeight(320);
            	break;
            case HIGH_DENSITY:
            	mDto.setHeight(360);
            	break;
            case SUPER_DENSITY:
            	mDto.setHeight(480);
            	break;
            }
            // Example: NORMAL_DENSITY on a 2340x1080 screen gives 320 * 2.1667, about 693, which
            // the next step rounds down to 688.
            int width = (int)(mDto.getHeight()*point);
            // Rounds the width down to a multiple of 8.
            if(width%8 != 0){
            	width = width - (width%8);
            }
            mDto.setWidth(width);
            mDto.setBitrate(rate);
            int temp = mDto.getHeight();
            // In portrait, swaps the sides so the width is the short one: 688x320 becomes 320x688.
            // The bitrate is unchanged.
            if(mDto.getOrientation() == Configuration.ORIENTATION_PORTRAIT&&mDto.getWidth()>mDto.getHeight()){
                mDto.setHeight(mDto.getWidth());
            	mDto.setWidth(temp);
            }
    	}

}
