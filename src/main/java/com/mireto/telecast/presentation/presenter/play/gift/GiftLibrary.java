/*
 * Holds two fixed lookup tables for chat gifts, built once when the shared instance is first
 * requested. One maps a gift's text code to a drawable resource, and the other maps a gift id to a
 * GiftBean carrying that id, a name and a text code. Both are filled only in the constructor, and
 * the getters return the maps themselves, so any change a caller makes is seen by every other
 * user.
 */
package com.mireto.telecast.presentation.presenter.play.gift;

import com.mireto.telecast.R;

import java.util.HashMap;
import java.util.Map;

public class GiftLibrary {

	private static GiftLibrary INSTANCE;

	// 礼物码与本地资源对应关系
	private Map<String, Integer> mGiftCodeMap = new HashMap<String, Integer>();

	// 礼物map，key为gift id，value为礼物实体
	private Map<String, GiftBean> mGiftMap = new HashMap<String, GiftBean>();

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static GiftLibrary getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GiftLibrary();
		}
		return INSTANCE;
	}

	private GiftLibrary() {
		initGiftCodeMap();
		initGiftMap();
	}

	private void initGiftMap() {
		mGiftMap.put("1", generateGift("1"));
		mGiftMap.put("2", generateGift("2"));
		mGiftMap.put("3", generateGift("3"));
		mGiftMap.put("4", generateGift("4"));
	}

	private void initGiftCodeMap() {
		mGiftCodeMap.put("{:我爱你:}", R.drawable.gift1);
		mGiftCodeMap.put("{:气球:}", R.drawable.gift2);
		mGiftCodeMap.put("{:棒棒糖:}", R.drawable.gift3);
		mGiftCodeMap.put("{:么么哒:}", R.drawable.gift4);
	}

	public Map<String, Integer> getGiftCodeMap() {
		return mGiftCodeMap;
	}

	public Map<String, GiftBean> getGiftMap() {
		return mGiftMap;
	}

	private GiftBean generateGift(String giftId) {
		GiftBean bean = new GiftBean();
		bean.setId(giftId);
		// Integer.valueOf throws NumberFormatException for a non-numeric id. A numeric id outside
		// 1–4 falls to default, giving a bean with only its id set.
		switch (Integer.valueOf(giftId)) {
		case 1:
			bean.setName("气球");
			bean.setLocalCode("{:气球:}");
			break;

		case 2:
			bean.setName("棒棒糖");
			bean.setLocalCode("{:棒棒糖:}");
			break;

		case 3:
			bean.setName("么么哒");
			bean.setLocalCode("{:么么哒:}");
			break;

		case 4:
			bean.setName("我爱你");
			bean.setLocalCode("{:我爱你:}");
			break;

		default:
			break;
		}
		return bean;
	}
}
