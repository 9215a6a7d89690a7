/*
 * Runs three payment requests against NEWAPI endpoints: the recharge option list, creating an
 * order, and confirming an order to get a coin count. Each method sets no-cache, and parameters
 * where needed, on its own DAO field, registers a fresh listener, then starts the async call.
 * Outcomes reach a BaseCallbackBiz: dataResult only on status 200, and errerResult on failures
 * where error information exists.
 */
package com.mireto.telecast.presentation.model.business.charge;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto2.charge.ChargeCreateOrderDto;
import com.mireto.telecast.presentation.model.dto2.charge.ChargeListDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getMoneyList的回调返回的是ChargeListDto
 * createChargeOrder的回调返回的是ChargeCreateOrderDto
 * reChargeOrder的回调返回的是coins 类型：int
 */
public class ChargeBiz {
    /**
     * Payment type identifiers; createChargeOrder sends whatever pay_type string it gets without
     * checking it against these.
     */
    public static final String TYPE_HPPLAY = "huifubao";  //汇付宝
    public static final String TYPE_WX = "wxpay";  //微信
    public static final String TYPE_ALIPAY = "alipay"; //支付宝
    public static final String TYPE_NOW = "nowpay"; //现在付
    public static final String TYPE_IAPPPAY = "iapppay"; //爱贝云计费  信用卡/借记卡 运营商支付等

    private BazaarGetDao<ChargeCreateOrderDto> mCreateOrderDao;
    /**
     * Typed as String so reChargeOrder can parse the raw JSON itself and pull out the coin value.
     */
    private BazaarGetDao<String> mReChargeDao;
    private BazaarGetDao<ChargeListDto> mChargeGetListDao;

    public ChargeBiz() {
        mCreateOrderDao = new BazaarGetDao<ChargeCreateOrderDto>(Paths.NEWAPI + "api/pay/create", ChargeCreateOrderDto.class, 1);
        mReChargeDao = new BazaarGetDao<String>(Paths.NEWAPI + "api/pay/order", String.class, 1);
        mChargeGetListDao = new BazaarGetDao<ChargeListDto>(Paths.NEWAPI + "api/pay/discount", ChargeListDto.class, 1);
    }

    /**
     * 获取充值列表
     *
     * @param callBack
     */
    public void getMoneyList(final BaseCallbackBiz callBack) {
        mChargeGetListDao.setNoCache();
        mChargeGetListDao.registerListener(new BaseLoadListener() {
            @Override
            public void onError(Result result) {
                // Error text here comes from the Result argument, while the status branch below
                // uses the DAO's error message.
                if (callBack != null) {
                    callBack.errerResult(result.getCode(), result.getErrmsg());
                }
            }

            @Override
            public void onComplete(IDao.ResultType resultType) {
                // Only status 200 yields data. Other statuses report the DAO's error code and
                // getMsg() text, and with no error data the callback gets nothing.
                if (callBack != null && mChargeGetListDao != null) {
                    if (mChargeGetListDao.getStatus() == 200) {
                        callBack.dataResult(mChargeGetListDao.getData());
                    } else {
                        if (mChargeGetListDao.getErrorData() != null) {
                            callBack.errerResult(mChargeGetListDao.getErrorData().getCode(), mChargeGetListDao.getErrorData().getMsg());
                        }
                    }
                }
            }
        });
        mChargeGetListDao.asyncNewAPI();
    }

    /**
     * 创建充值订单
     *
     * @param pay_type      充值类型
     * @param money         金额
     * @param user_id       用户id
     * @param user_verify   用户认证信息
     * @param payChannelType  渠道号
     * @param callback      数据回调
     */
    public void createChargeOrder(String pay_type, double money, String user_id, String user_verify,int payChannelType, final BaseCallbackBiz callback) {
        // All five parameters are set before the request starts; none is checked here for null,
        // empty or range.
        mCreateOrderDao.putParams("pay_type", pay_type);
        mCreateOrderDao.putParams("money", money);
        mCreateOrderDao.putParams("payChannelType", payChannelType);
        mCreateOrderDao.putParams("user_id", user_id);
        mCreateOrderDao.putParams("user_verify", user_verify);
        mCreateOrderDao.setNoCache();
        mCreateOrderDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (callback != null) {
                    if (mCreateOrderDao.getStatus() == 200) {
                        callback.dataResult(mCreateOrderDao.getData());
                    } else {
                        if (mCreateOrderDao.getErrorData() != null) {
                            callback.errerResult(mCreateOrderDao.getErrorData().getCode(), mCreateOrderDao.getErrorData().getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                // onError reads the DAO's error data, not the Result argument, so if the DAO
                // recorded none the failure is not reported.
                if (callback != null && mCreateOrderDao.getErrorData() != null) {
                    callback.errerResult(mCreateOrderDao.getErrorData().getCode(), mCreateOrderDao.getErrorData().getMsg());
                }
            }
        });
        mCreateOrderDao.asyncNewAPI();
    }

    /**
     * 充值到账接口
     *
     * @param order_id 订单 id
     * @param callback 回调
     */
    public void reChargeOrder(String order_id, final BaseCallbackBiz callback) {
        // Only the order id is sent; user identity is not passed for this request.
        mReChargeDao.putParams("order_id", order_id);
        mReChargeDao.setNoCache();
        mReChargeDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (callback != null) {
                    if (mReChargeDao.getStatus() == 200) {
                        try {
                            // Parses the raw response body and reads data.coin as an int; a body
                            // of {"data":{"coin":120}} yields dataResult(120), boxed as an
                            // Integer.
                            int coins = new JSONObject(mReChargeDao.getData()).getJSONObject("data").getInt("coin");
                            callback.dataResult(coins);
                        } catch (JSONException e) {
                            // A 200 body without data.coin, or one that is not JSON at all, lands
                            // here. With no DAO error data the caller gets code 201 and a fixed
                            // retry message; otherwise it gets the DAO's code and data text.
                            if (mReChargeDao.getErrorData() == null) {
                                callback.errerResult(201, "网络错误，请稍后重试");
                            } else {
                                callback.errerResult(mReChargeDao.getErrorData().getCode(), (String) mReChargeDao.getErrorData().getData());
                            }
                            e.printStackTrace();
                        }
                    } else {
                        // Non-200 statuses use the DAO's data field as the message, unlike the
                        // other two methods, which use getMsg().
                        if (mReChargeDao.getErrorData() != null) {
                            callback.errerResult(mReChargeDao.getErrorData().getCode(), (String) mReChargeDao.getErrorData().getData());
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                if (callback != null && mReChargeDao.getErrorData() != null) {
                    callback.errerResult(mReChargeDao.getErrorData().getCode(), (String) mReChargeDao.getErrorData().getData());
                }
            }
        });
        mReChargeDao.asyncNewAPI();
    }
}
