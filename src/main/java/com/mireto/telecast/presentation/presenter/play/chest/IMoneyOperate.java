package com.mireto.telecast.presentation.presenter.play.chest;

import com.mireto.telecast.presentation.model.dto.chest.Chest;

import java.util.List;

public interface IMoneyOperate {

	/**
	 * @param list 宝箱列表
	 * @param isFloat 是否需要动画
	 */
	void pareseChestList(List<Chest> list,boolean isFloat);

	/**
	 * Called by MoneyOperateManager.destoryMoney on both presenters.
	 */
	void destoryChest();

}
