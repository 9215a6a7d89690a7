/*
 * decodeContainsGiftMsg returns the coloured text at once. When image URLs are given, it also
 * starts a LoadImgCore that fetches each image with Universal Image Loader. The text with images
 * arrives later through onLoadFinish, tagged with the id from GiftDecodeUtil.getUniqueId. Each
 * bean counts as settled after a successful load or after its retries run out, and operateContent
 * runs once checkALlInit finds every bean settled. beansByUrls and imgCore are replaced on each
 * call, so clearMemory acts only on the latest message's beans.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mireto.telecast.library.util.GiftDecodeUtil;
import com.mireto.telecast.presentation.model.dto.decodeimg.DecodeBean;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

import java.util.List;

/**
 * Builds the coloured message text and, when gift images are attached,
 * loads them and reports the text with the images once all are done.
 */
public class MessageCoreParse {

	public SpannableString decodeContainsGiftMsg(Context context,
			String colorStr, int colorId, String message, int w, int h,
			String[] urls, OnContainsImgLoadListener imgLoadListener) {
		// value is null for an empty message, but LoadImgCore, its only user, is created only for
		// non-empty messages.
		SpannableString value = TextUtils.isEmpty(message) ? null : SpannableString.valueOf(message);
		SpannableString result = null;
		if (!TextUtils.isEmpty(message)) {
			MLog("_decodeContainsGiftMsg");

			if (urls != null && urls.length > 0) {
				String sid = GiftDecodeUtil.getUniqueId(urls);
				MLog("_decodeContainsGiftMsg_code==" + sid);
				beansByUrls = GiftDecodeUtil.getBeansByUrls(urls,
						w, h);
				MLog("_decodeContainsGiftMsg_=" + urls.length);
				// Replacing imgCore does not stop an earlier core. Its pending image callbacks
				// still run and report through their own listener.
				imgCore = new LoadImgCore(context, value, beansByUrls, sid,
						colorStr, message, colorId, imgLoadListener);
				imgCore.startLoadIcon();
			}

			// The value returned here has colour only. Images reach the caller only through the
			// listener.
			result = GiftDecodeUtil.operateColorTextStr(context, colorStr,
					message, colorId);
		}
		return result;
	}

	private List<DecodeBean> beansByUrls;

	/**
	 * LoadImgCore holds this same list. A load finishing after clearMemory finds no bean,
	 * checkALlInit returns true for the empty list, and operateContent reports the message without
	 * images.
	 */
	public void clearMemory() {
		if (beansByUrls != null && beansByUrls.size() > 0) {
			for (int i = 0; i < beansByUrls.size(); i++) {
				beansByUrls.get(i).setmBitmap(null);
			}
			MLog("清内存");
			beansByUrls.clear();
		}
	}

	private LoadImgCore imgCore;

	class LoadImgCore {
		private Context mContext;
		private SpannableString mValue;
		private List<DecodeBean> mBeans;
		private String mEid;
		private String mColorStr;
		private String mMessage;
		private int mColorId;
		private OnContainsImgLoadListener mImgLoadListener;

		public LoadImgCore(Context context, SpannableString value,
				List<DecodeBean> beans, String eid, String colorStr,
				String message, int colorId,
				OnContainsImgLoadListener imgLoadListener) {
			this.mContext = context;
			this.mValue = value;
			this.mBeans = beans;
			this.mEid = eid;
			this.mColorStr = colorStr;
			this.mMessage = message;
			this.mColorId = colorId;
			this.mImgLoadListener = imgLoadListener;
		}

		/**
		 * Each bean gets its own load, even when several beans share a URL.
		 */
		public void startLoadIcon() {
			MLog("startLoadIcon");
			for (int i = 0; mBeans != null && i < mBeans.size(); i++) {
				DecodeBean bean = mBeans.get(i);
				MLog("startLoadIcon=" + bean.toString());
				loadIcon(bean.getImgurl());
			}
		}

		private void loadIcon(String url) {
			ImageLoader.getInstance().loadImage(url,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							MLog("startLoadIcon_onLoadingStarted");
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							MLog("startLoadIcon_onLoadingFailed");
							repeadOperation(imageUri);
							if (checkALlInit()) {
								operateContent();
							}
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							MLog("startLoadIcon_onLoadingComplete");
							// With repeated URLs, the first unsettled bean takes this bitmap, so
							// each completion settles a different bean.
							DecodeBean beanByUrl = getBeanByUrl(imageUri);
							if (beanByUrl != null) {
								beanByUrl.setIsInit(true);
								beanByUrl.setmBitmap(loadedImage);
							}

							if (checkALlInit()) {
								operateContent();
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							MLog("startLoadIcon_onLoadingCancelled");
							repeadOperation(imageUri);
							if (checkALlInit()) {
								operateContent();
							}
						}
					});
		}

		// Retries a failed image up to three times, then marks it as done
		private void repeadOperation(String url) {
			DecodeBean beanByUrl = getBeanByUrl(url);
			if (beanByUrl != null) {
				// Counting from the bean's current value, a bean starting at 0 is loaded four
				// times at most: the first load plus three retries. The fourth failure settles it
				// with no bitmap.
				if (beanByUrl.getRepeatLoad() < 3) {
					int repeatLoad = beanByUrl.getRepeatLoad();
					repeatLoad++;
					beanByUrl.setRepeatLoad(repeatLoad);
					MLog("repeadOperation 重试 " + beanByUrl.toString());
					// The retry starts inside the failure callback. The checkALlInit that follows
					// still sees this bean unsettled, so no early report is made.
					loadIcon(url);
				} else {
					MLog("repeadOperation 重试完毕 设置init 为true");
					beanByUrl.setIsInit(true);
				}
			}
		}

		/**
		 * Returns the first bean with this url that is not yet init, so each load of a repeated url
		 * settles its own bean.
		 */
		private DecodeBean getBeanByUrl(String url) {
			MLog("getBeanByUrl" + url);
			DecodeBean mCurrentBean = null;
			for (int i = 0; mBeans != null && i < mBeans.size(); i++) {
				DecodeBean bean = mBeans.get(i);
				if (!bean.isInit() && bean.getImgurl() != null && bean.getImgurl().equals(url)) {
					mCurrentBean = bean;
					break;
				}
			}
			return mCurrentBean;
		}

		@SuppressWarnings("unused")
		private void setInit(String url) {
			MLog("setInit_url=" + url);
			for (int i = 0; mBeans != null && i < mBeans.size(); i++) {
				DecodeBean bean = mBeans.get(i);
				if (bean.getImgurl() != null && bean.getImgurl().equals(url)) {
					bean.setIsInit(true);
					break;
				}
			}
		}

		/**
		 * A null or empty bean list counts as all settled.
		 */
		private boolean checkALlInit() {
			boolean isAllinit = true;
			for (int i = 0; mBeans != null && i < mBeans.size(); i++) {
				DecodeBean bean = mBeans.get(i);
				if (!bean.isInit()) {
					isAllinit = false;
					break;
				}
			}
			MLog("checkALlInit=" + isAllinit);
			return isAllinit;
		}

		/**
		 * Prefixes the tag of each loaded bean that the message does not already contain. For
		 * example, message "hi" with only tag A loaded becomes "A hi". Beans without a bitmap add
		 * no tag. Colour spans are rebuilt on the new text before the image spans are applied.
		 */
		private void operateContent() {
			MLog("operateContent");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; mBeans != null && i < mBeans.size(); i++) {
				DecodeBean bean = mBeans.get(i);
				MLog("operateContent_bean=" + bean.toString());
				if (bean.getmBitmap() != null && mMessage != null
						&& !mMessage.contains(bean.getTag())) {
					sb.append(bean.getTag() + " ");
				}
			}

			mMessage = sb.toString() + mMessage;
			MLog("operateContent_message=" + mMessage);
			mValue = GiftDecodeUtil.operateColorTextStr(mContext, mColorStr,
					mMessage, mColorId);
			SpannableString result = GiftDecodeUtil.operateContainesImgMeg(
					mContext, mMessage, mValue, mBeans);
			if (mImgLoadListener != null) {
				MLog("operateContent_mEid" + mEid);
				mImgLoadListener.onLoadFinish(result, mEid);
			}
		}
	}

	private void MLog(String meg) {
		PushLogUtils.i("item",meg);
	}

	/**
	 * eid is the id from GiftDecodeUtil.getUniqueId for the URLs, letting a receiver match a late
	 * result to its message.
	 */
	public interface OnContainsImgLoadListener {
		public abstract void onLoadFinish(SpannableString result, String eid);
	}

}
