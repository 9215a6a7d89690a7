/*
 * Drives the main-screen holiday widgets and dialog from WeenManager events. init looks up and
 * hides the views, registers this object under MAIN_STATUS_KEY and starts the first status check.
 * After that, checkComplete and onDataChange redraw the entry button, the counter and the dialog,
 * and HappyComplete closes the dialog and shows a toast. destory unregisters and tears down the
 * shared manager, so the listeners of other pages are dropped too.
 */
package com.mireto.telecast.presentation.presenter.ween;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mediamaster.pushflip.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommonUtil;
import com.mireto.telecast.presentation.model.dto2.ween.WeenBean;
import com.mireto.telecast.presentation.model.dto2.ween.WeenDto;
import com.mireto.telecast.presentation.model.dto2.ween.Ween_Material;
import com.mireto.telecast.presentation.presenter.ween.inter.IWeenStatusListener;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

/**
 * ween 管理UI
 *
 */
public class WeenViewPresenter implements IWeenStatusListener {

    /**
     * Fixed key, so if a second instance registers with the same key, WeenManager ignores it.
     */
    private final String MAIN_STATUS_KEY = "main_chat_key";

    private final String TAG = "WeenViewPresenter";

    private DialogManager manager;

    private Activity mActivity;

    private View mWeenContainer, mRedPacketViewContainer;

    private TextView mWeenTitle;

    private ImageView mWeenIcon;

    private TextView mRecenanguaCountTv, mStartHappyTv;

    private WeenDto mCurrentDto;

    /**
     * true 表示已经预加载过素材图片了
     */
    private boolean isLoadIcon = false;

    public WeenViewPresenter() {
    }

    /**
     * 初始化UI、注册监听并开始检测状态<br/>
     */
    public void init(DialogManager manager, Activity act) {
        // Views must be looked up before registering, because notifications that call
        // parseMainView use them; registering before checkStatus lets this object receive
        // startCheck.
        this.mActivity = act;
        this.manager = manager;
        initMainWeenView();
        setListener();
        initData();
    }

    /**
     * 销毁数据<br/>
     */
    public void destory() {
        WeenManager.getManager().unRegistWeenStatusListener(MAIN_STATUS_KEY);
        // destoryData clears every listener and cancels retries, which ends the check loop for all
        // pages, not only this one.
        WeenManager.getManager().destoryData();
    }

    private void setListener() {
        WeenManager.getManager().registWeenStatusListener(MAIN_STATUS_KEY, this);
    }

    private void initData() {
        WeenManager.getManager().checkStatus();
    }

    public void showWeenDialog() {
        // Passes the manager's current DTO, which is still the empty initial one if no check has
        // succeeded yet.
        manager.showDialog(DialogStyle.WEEN_NG, mWeenDialogListener,
                WeenManager.getManager().getmCurrentDto());
    }

    private DialogManager.OnClickListenerContent mWeenDialogListener =
            new DialogManager.OnClickListenerContent() {

                @Override
                @SuppressWarnings("all")
                public void onClick(View v, Object... params) {
                    switch (v.getId()) {
                        case R.id.dialog_ween_start_happy:
                            // The dialog closes right away, and HappyComplete dismisses it again
                            // when the request returns.
                            WeenManager.getManager().startHappy();
                            manager.dismissDialog();
                            break;
                        case R.id.dialog_ween_btn_close:
                            manager.dismissDialog();
                            break;
                    }
                }
            };


    /**
     * 初始化id
     */
    private void initMainWeenView() {
        mWeenContainer = mActivity.findViewById(R.id.weenview_container);
        mRedPacketViewContainer = mActivity.findViewById(R.id.red_packet_view_container);

        mRecenanguaCountTv = (TextView) mActivity.findViewById(R.id.ween_main_receive_count);
        mStartHappyTv = (TextView) mActivity.findViewById(R.id.main_ween_start_happy);

        // Both containers stay hidden until a successful check or a data change sets them from the
        // DTO flags.
        mWeenContainer.setVisibility(View.GONE);
        mRedPacketViewContainer.setVisibility(View.GONE);

        mWeenIcon = (ImageView) mActivity.findViewById(R.id.ween_icon);
        mWeenTitle = (TextView) mActivity.findViewById(R.id.ween_title_main);

    }

    /**
     * 加载图片<br/>
     *
     * @param dto
     */
    private void beforeLoadImg(WeenDto dto) {
        // 加载图片文件
        if (!isLoadIcon) {
            // isLoadIcon is set only when material exists, so calls made before material arrives
            // try the preload again. The detached ImageViews exist only to start the three
            // downloads before the images are needed.
            Ween_Material material = dto.getMaterial();
            if (material != null) {
                isLoadIcon = true;
                ImageLoader.getInstance().displayImage(material.getPic_btn(), new ImageView(mActivity));
                ImageLoader.getInstance().displayImage(material.getPic_cover(), new ImageView(mActivity));
                ImageLoader.getInstance().displayImage(material.getPic_icon(), new ImageView(mActivity));
                Log.i("test", "初始化素材成功");
            }
        }
    }


    /**
     * 解析数据<br/>
     *
     * @param dto
     */
    private void parseMainView(final WeenDto dto) {
        beforeLoadImg(dto);
        // enabled and send_money act as flags: exactly 1 shows the view, and any other value hides
        // it.
        mWeenContainer.setVisibility(dto.getEnabled() == 1 ? View.VISIBLE : View.GONE);
        mRedPacketViewContainer.setVisibility(dto.getSend_money() == 1 ? View.VISIBLE : View.GONE);

        mRecenanguaCountTv.setText("收到:" + CommonUtil.getPercentPoint("" + dto.getPumpkin_count()));
        // A positive usable_hongbao switches the start button to the checked background and text
        // colour.
        final boolean hasHb = dto.getUsable_hongbao() > 0;
        mStartHappyTv.setBackground(mActivity.getResources().getDrawable(hasHb ? R.drawable
                .shape_check_ween_bg : R.drawable.shape_enable_ween_bg));
        mStartHappyTv.setTextColor(mActivity.getResources().getColor(hasHb ? R.color
                .color_ween_text_check : R.color.color_ween_text_normal));

        Ween_Material material = dto.getMaterial();
        if (material != null) {
            ImageLoader.getInstance().displayImage(material.getPic_icon(), mWeenIcon);
            mWeenTitle.setText(material.getName());
        }
        // The listener is replaced on every redraw and captures this dto, so a click opens the
        // dialog with the latest parsed data.
        mWeenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasHb) {
                    manager.showDialog(DialogStyle.WEEN_NG, mWeenDialogListener, dto);
                } else {
                    manager.showDialog(DialogStyle.WEEN_NG, mWeenDialogListener, dto);
                }
            }
        });
    }

    @Override
    public void startCheck() {
        Log.i(TAG, "startCheck");
    }

    @Override
    public void checkComplete(boolean whowrong, WeenDto dto) {
        Log.i(TAG, "checkComplete" + whowrong);
        // A failed check leaves the view as it was, since the manager has already scheduled the
        // retry. On success the manager has already sent onDataChange, so this redraws with the
        // same DTO.
        if (!whowrong && dto != null) {
            parseMainView(dto);
        }
    }

    @Override
    public void startHappy() {

    }

    /**
     * 关闭dialog，同时吐司提示
     *
     * @param whowrong true 表示有错误
     * @param bean
     */
    @Override
    public void HappyComplete(boolean whowrong, WeenBean bean) {
        // The dialog closes on both outcomes. The toast appears only on success, using the
        // material's sendtip when material is present and the default string otherwise.
        manager.dismissDialog();
        if (!whowrong) {
            String hint = mActivity.getResources().getString(R.string
                    .string_ween_happy_complete_hint);
            WeenDto dto = WeenManager.getManager().getmCurrentDto();
            if (dto != null && dto.getMaterial() != null) {
                hint = dto.getMaterial().getSendtip();
            }
            Toast.makeText(mActivity, hint, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDataChange(WeenDto dto) {
        // Redraws both the dialog content and the main widgets for every local or server change,
        // including those from addNanGua, clickJumpChat and resetLocal.
        manager.parseDialogView(dto);
        parseMainView(dto);

    }


}
