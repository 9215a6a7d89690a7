/*
 * Shows a movable floating icon that switches among a memory-use ring, a private-mode countdown
 * and a face-look timer. Each time the window is shown, register installs listeners with three
 * managers. Each listener sets one flag and calls changeByState, which picks a state by priority
 * (ween, then private, then face, else default); setStateView then toggles the containers. A
 * background task re-samples memory use into the ring every ten seconds while isClear is false.
 * setParams instead plays an animation: InvertedThread steps the ring down to zero, then
 * ProgressTimeThread steps it back up, and both send their steps through mHandler.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CleanUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.ween.WeenBean;
import com.mireto.telecast.presentation.model.dto2.ween.WeenDto;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livepush.FaceManager;
import com.mireto.telecast.presentation.presenter.livepush.PushManager;
import com.mireto.telecast.presentation.presenter.livepush.PushPresenter;
import com.mireto.telecast.presentation.presenter.room.RoomPresenter;
import com.mireto.telecast.presentation.presenter.ween.WeenManager;
import com.mireto.telecast.presentation.presenter.ween.inter.IWeenStatusListener;
import com.mireto.telecast.presentation.view.widgets.flowwindow.AMoveFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;
import com.mireto.telecast.presentation.view.widgets.progressBar.DonutProgress;

public class IconFlowWindow extends AMoveFlowWindow {

    private ImageView mFlowIcon;

    private View mSyIv;

    private TextView mPrivateCount;

    private View mPrvateProgressContainer;

    private View mFaceContainer;

    private TextView mFaceTimerTv;

    private ImageView mFaceUserIcon;

    private View mProgressBarContainer;

    private DonutProgress mProgressBar;

    /**
     * This is volatile because setParams, the two worker threads and the memory task read or write
     * it from different threads. While it is true, the memory task publishes no samples, so the
     * animation is not overwritten.
     */
    volatile boolean isClear = false;

    /**
     * This is the target percentage for the refill animation, taken from the first setParams
     * parameter.
     */
    private int mProgress = 0;

    private final String ICON_WEEN_KEY = "icon_ween_key";
    
    private int totalTime = 5 * 60;

    private final int DEFAULT_STATE = 0;

    private final int WEEN_STATE = 1;

    private final int PRIVATE_STATE = 2;

    private final int FACE_STATE = 3;

    /**
     * Only changeByState writes this value, and only setStateView reads it.
     */
    private int mCurrentState = DEFAULT_STATE;
    
    /**
     * Each flag is set by one listener in register, and changeByState ranks them in this order:
     * ween first, then private, then face.
     */
    private boolean isWeenState = false;
    
    private boolean isPrivateState = false;
    
    private boolean isFaceState = false;

    public IconFlowWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected View getContentView() {
        View view = mInflater.inflate(R.layout.flow_icon_window, null);
        mFlowIcon = (ImageView) view.findViewById(R.id.btn1);
        mProgressBar = (DonutProgress) view.findViewById(R.id.donut_progress);
        // This seeds the ring with the current memory-use percentage, because MemoryTask sleeps
        // ten seconds before its first sample.
        mProgressBar.setProgress(CleanUtil.getUsedPercentValue(mContext));
        mPrvateProgressContainer = view.findViewById(R.id.private_progress_container);
        mPrivateCount = (TextView) view.findViewById(R.id.time_progress);
        mFaceContainer = view.findViewById(R.id.lookface_container);
        mFaceTimerTv = (TextView) view.findViewById(R.id.look_face_tv);
        mFaceUserIcon = (ImageView) view.findViewById(R.id.flow_user_icon);

        mProgressBarContainer = view.findViewById(R.id.dount_progess_container);
        mSyIv = view.findViewById(R.id.flow_sy);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks. Its loop has no
        // exit, so on the default serial executor it would hold up every task queued behind it.
        new MemoryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    @Override
    public void setParams(Object... mData) {
        super.setParams(mData);
        if (mData != null && mData.length > 0) {
            // This unboxes the first parameter as an Integer; a null or non-Integer element
            // throws.
            mProgress = (Integer) mData[0];
            new InvertedThread().start();
            // This flag is set just after InvertedThread starts. From here until
            // ProgressTimeThread finishes, MemoryTask stops publishing samples.
            isClear = true;
        }
    }

    @Override
    public void showAtLastLocation() {
        super.showAtLastLocation();
        // Both show paths call register, so each time the window appears the listeners are
        // installed and the wake marker's visibility is refreshed.
        register();
    }

    @Override
    public void show() {
        super.show();
        register();
    }

    private void register() {
        // The wake marker follows RoomPresenter.IS_SHOW_WAKE as it reads at registration time.
        mSyIv.setVisibility(RoomPresenter.IS_SHOW_WAKE ? View.VISIBLE : View.GONE);
        WeenManager.getManager().registWeenStatusListener(ICON_WEEN_KEY, new IWeenStatusListener() {

            @Override
            public void startCheck() {

            }

            @Override
            public void checkComplete(boolean isError, WeenDto dto) {
            }

            @Override
            public void startHappy() {

            }

            @Override
            public void HappyComplete(boolean isError, WeenBean bean) {

            }

            @Override
            public void onDataChange(WeenDto dto) {
                // Only a DTO with a positive local usable count enters the ween state. A null DTO,
                // or a count of zero or less, puts back the default icon drawable and leaves that
                // state.
                if (dto != null && dto.getLocal_usable_count() > 0) {
                    if (dto.getMaterial() != null) {
                        // If the DTO has no material, the current image stays but the ween state
                        // is still entered.
                        ImageLoader.getInstance().displayImage(dto.getMaterial().getPic_btn(), mFlowIcon);
                    }
                    isWeenState = true;
                    changeByState();
                }
                else {
                    mFlowIcon.setImageResource(R.drawable.tanchuang_icon_feiyunlu);
                    isWeenState = false;
                    changeByState();
                }
            }
        });
        PushManager.getInstance().registOnPrivateListener("icon_flow_key", new PushPresenter.OnPrivateTimerListener() {
            @Override
            public void onStartPrivate(int privatetime) {
                isPrivateState = true;
                changeByState();
            }

            @Override
            public void onProgressPrivate(int progress) {
                isPrivateState = true;
                // The count is shown as seconds, so a progress of 12 reads "12s". This callback
                // also sets the private flag, so a progress update on its own switches to the
                // countdown view.
                mPrivateCount.setText(progress + "s");
                changeByState();
            }

            @Override
            public void onStopPrivate() {
                isPrivateState = false;
                changeByState();
            }
        });

        FaceManager.getInstance().registLookFaceListener("face_flow_key", new FaceManager.OnLookFaceListener() {

            @Override
            public void on60Time(String timeStr) {
                isFaceState = false;
                changeByState();
            }

            @Override
            public void on15Time(String timeStr) {
                isFaceState = true;
                mFaceTimerTv.setText(timeStr);
                // If there is no logged-in user, the avatar view keeps its previous image.
                User user = AccountManager.getInstance(mContext).getUser();
                if (user != null) {
                    ImageLoader.getInstance().displayImage(user.getAvatar(), mFaceUserIcon);
                }
                changeByState();
            }

            @Override
            public void onStartLook() {
                isFaceState = false;
                changeByState();
            }

        });
    }

    /**
     * Exactly one of the four branches matches. For example, ween false, private true and face
     * true gives PRIVATE_STATE, and all three false gives DEFAULT_STATE.
     */
    private void changeByState(){
        if(isWeenState){
            mCurrentState = WEEN_STATE;
        }
        if(!isWeenState && isPrivateState){
            mCurrentState = PRIVATE_STATE;
        }
        if(!isWeenState && !isPrivateState && isFaceState){
            mCurrentState = FACE_STATE;
        }
        if(!isWeenState && !isPrivateState && !isFaceState){
            mCurrentState = DEFAULT_STATE;
        }
        setStateView();
    }
    
    /**
     * DEFAULT_STATE and WEEN_STATE show the same containers. Ween differs only in the icon image
     * set by onDataChange and in what a click does.
     */
    private void setStateView(){
        switch (mCurrentState) {
            case DEFAULT_STATE:
                mProgressBarContainer.setVisibility(View.VISIBLE);
                mPrvateProgressContainer.setVisibility(View.GONE);
                mFaceContainer.setVisibility(View.GONE);
                break;
            case WEEN_STATE:
                mProgressBarContainer.setVisibility(View.VISIBLE);
                mPrvateProgressContainer.setVisibility(View.GONE);
                mFaceContainer.setVisibility(View.GONE);
                break;
            case PRIVATE_STATE:
                mProgressBarContainer.setVisibility(View.GONE);
                mPrvateProgressContainer.setVisibility(View.VISIBLE);
                mFaceContainer.setVisibility(View.GONE);
                break;
            case FACE_STATE:
                mProgressBarContainer.setVisibility(View.GONE);
                mPrvateProgressContainer.setVisibility(View.GONE);
                mFaceContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    @Override
    protected int operateViewAlpha(float mAlpha) {
        return 3;
    }

    @Override
    public void onClick(MotionEvent mEvent, View view) {
        super.onClick(mEvent, view);
        // The same flag that ranks first in changeByState decides the click target. A window in
        // the private or face state, with ween false, opens the click-icon window.
        if (isWeenState) {
            WeenManager.getManager().clickJumpChat(mContext);
        } else {
            FlowManager.getInstance().showClickIconWindow();
        }
    }

    /**
     * handleMessage runs on the looper of the thread that created this handler. The worker threads
     * only send message 1 (one step up) or 2 (one step down) and never touch the ring view
     * themselves.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mProgressBar.setProgress(mProgressBar.getProgress() + 1);
                    break;
                case 2:
                    if (mProgressBar.getProgress() > -1)
                        mProgressBar.setProgress(mProgressBar.getProgress() - 1);
                    break;
            }
        };
    };

    /** 进度条逐步回升到目标值 */
    class ProgressTimeThread extends Thread {
        @Override
        public void run() {
            int i = 0;
            // This sends one step-up message every 20 ms. For mProgress 60 the loop runs 61 times,
            // about 1.2 seconds.
            while (i <= mProgress) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(1);
                i++;
            }
            // Clearing the flag lets MemoryTask resume its ten-second sampling.
            isClear = false;
        };
    }

    /** 进度条倒数 */
    class InvertedThread extends Thread {
        @Override
        public void run() {
            // This sends one step-down message every 20 ms until the ring reads zero; from 80 that
            // is roughly 1.6 seconds. Only then does it start the refill thread.
            while (mProgressBar.getProgress() > 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(2);
            }
            new ProgressTimeThread().start();
        }
    };

    class MemoryTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            while (true) {
                // A sample is taken only while no animation is running, and each one comes after a
                // ten-second sleep.
                if (!isClear) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    publishProgress(CleanUtil.getUsedPercentValue(mContext));
                }
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // onProgressUpdate runs on the main thread, which is why the ring view can be updated
            // here.
            mProgressBar.setProgress(values[0]);
        }

    }

}
