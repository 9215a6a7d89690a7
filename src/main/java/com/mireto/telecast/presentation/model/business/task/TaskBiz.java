/*
 * Requests task data from the server and reports each outcome to a BaseCallbackBiz. It covers the
 * task list, the caller's received tasks, a task claim that returns a cloud total, and the current
 * user's info. Each public method builds a fresh BazaarGetDao, stores it in a field, attaches a
 * BaseLoadListener and starts an asynchronous call. The listeners read the DAO through that field
 * when they fire, so a repeated call replaces the request that an earlier listener will inspect.
 * Failed claims are also reported through StatisticsIncident, using the Context given to the
 * constructor.
 */
package com.mireto.telecast.presentation.model.business.task;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto.TaskMyCompleteDto;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.model.dto2.play.task.TaskListDto;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskBiz {

    private BazaarGetDao<TaskListDto> mGetTaskListDao;

    private BazaarGetDao<String> mGetTaskDao;

    private BazaarGetDao<TaskMyCompleteDto> mTaskMyCompleteDao;

    private BazaarGetDao<MyPersonCenterDto> mGetChatUserInfoDao;

    /**
     * Only used when reporting claim failures to StatisticsIncident.
     */
    private Context mContext;

    public TaskBiz(Context context) {
        mContext = context;
    }

    public void getTaskList(final BaseCallbackBiz callBack) {
        // A new DAO is created on every call, and success is judged by the status 200 reported by
        // the DAO, not by a code inside the body.
        mGetTaskListDao = new BazaarGetDao<TaskListDto>(Paths.NEWAPI + "api/task/cloud_list",
                TaskListDto.class, 1);
        mGetTaskListDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resutlType) {
                if (callBack != null && mGetTaskListDao != null) {
                    if (mGetTaskListDao.getStatus() == 200) {
                        callBack.dataResult(mGetTaskListDao.getData());
                    } else {
                        // If getErrorData() returns null, the dereference throws, the exception is
                        // caught and logged, and the caller receives no callback at all.
                        try {
                            callBack.errerResult(mGetTaskListDao.getErrorData().getCode(),
                                    mGetTaskListDao.getErrorData().getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                // onError forwards the Result's own code and message unchanged.
                if (callBack != null) {
                    callBack.errerResult(result.getCode(), result.getErrmsg());
                }
            }
        });
        mGetTaskListDao.asyncNewAPI();
    }

    public void getCompleteTasks(String user_id, String user_verify, final BaseCallbackBiz callBack) {
        mTaskMyCompleteDao = new BazaarGetDao<TaskMyCompleteDto>(Paths.NEWAPI + "api/task/receive_list",
                TaskMyCompleteDto.class, 1);
        mTaskMyCompleteDao.setNoCache();
        mTaskMyCompleteDao.asyncNewAPI();

        mTaskMyCompleteDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                if (callBack != null && mTaskMyCompleteDao != null) {
                    if (mTaskMyCompleteDao.getStatus() == 200) {
                        callBack.dataResult(mTaskMyCompleteDao.getData());
                    } else {
                        try {
                            // The error payload is checked for null first, so a non-200 status
                            // without error data ends silently instead of through a caught
                            // exception.
                            if (mTaskMyCompleteDao.getErrorData() != null) {
                                callBack.errerResult(mTaskMyCompleteDao.getErrorData().getCode(),
                                        mTaskMyCompleteDao.getErrorData().getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                if (callBack != null) {
                    callBack.errerResult(result.getCode(), result.getErrmsg());
                }
            }
        });
    }

    public void getTask(int task_id, final BaseCallbackBiz callBack) {
        // The response is kept as a raw String and parsed below, not mapped to a DTO, and task_id
        // goes out as a request parameter.
        mGetTaskDao = new BazaarGetDao<String>(Paths.NEWAPI + "api/task/receive_cloud",
                String.class, 1);
        mGetTaskDao.setNoCache();
        mGetTaskDao.putParams("task_id", task_id);
        mGetTaskDao.registerListener(new BaseLoadListener() {

            // Holds the last total_cloud value read from a successful response.
            private int num;

            @Override
            public void onComplete(IDao.ResultType resultType) {
                // A response with no body produces no callback, neither success nor failure.
                if (callBack != null && mGetTaskDao != null && mGetTaskDao.getData() != null) {
                    try {
                        // For example, a body {code:200, data:{total_cloud:35}} yields
                        // dataResult(35). If code is 200 but data or total_cloud is missing,
                        // getJSONObject or getInt throws JSONException and the catch below reports
                        // code 201.
                        JSONObject o = new JSONObject(mGetTaskDao.getData());
                        if (o.getInt("code") == 200) {
                            JSONObject data = o.getJSONObject("data");
                            num = data.getInt("total_cloud");
                            callBack.dataResult(num);
                        } else if (o.getInt("code") == 10051) {
                            // Code 10051 reaches the caller with an empty message instead of the
                            // server's, after the failure is reported to statistics.
                            getStatisIncident(mGetTaskDao);
                            callBack.errerResult(10051, "");
                        } else {
                            getStatisIncident(mGetTaskDao);
                            // The DAO's error payload is used when present. Without one, or if
                            // reading it throws, the caller gets code 201 with a fixed failure
                            // message.
                            try {
                                if (mGetTaskDao != null && null != mGetTaskDao.getErrorData()) {
                                    callBack.errerResult(mGetTaskDao.getErrorData().getCode(),
                                            mGetTaskDao.getErrorData().getMsg());
                                } else {
                                    callBack.errerResult(201, "领取失败，请稍后重试");
                                }
                            } catch (Exception e) {
                                callBack.errerResult(201, "领取失败，请稍后重试");
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        // Invalid JSON is reported like any other failure and given code 201.
                        e.printStackTrace();
                        getStatisIncident(mGetTaskDao);
                        callBack.errerResult(201, "领取失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onError(Result result) {
                if (callBack != null) {
                    // Failures arriving through onError are also reported to statistics before the
                    // caller is told.
                    getStatisIncident(mGetTaskDao);
                    callBack.errerResult(result.getCode(), result.getErrmsg());
                }
            }
        });
        mGetTaskDao.asyncNewAPI();
    }

    /**
     * 上报领取云朵失败的统计，优先使用原始响应内容
     */
    private void getStatisIncident(BazaarGetDao<String> getTask) {
        // The raw response body is reported when it is non-empty, otherwise the error message is
        // used, and with neither nothing is reported. The status is sent as its decimal string, so
        // 500 becomes "500".
        if (null != getTask && null != getTask.getRawContent() && !getTask.getRawContent().isEmpty()) {
            StatisticsIncident.getInstance().analysisneckCloudFail(mContext,
                    getTask.getRawContent(), getTask.getStatus() + "");
        } else {
            if (null != getTask && getTask.getErrorData() != null) {
                StatisticsIncident.getInstance().analysisneckCloudFail(mContext,
                        getTask.getErrorData().getMsg(), getTask.getStatus() + "");
            }
        }
    }

    public void getChatUserInfo(final BaseCallbackBiz callBack) {
        mGetChatUserInfoDao = new BazaarGetDao<MyPersonCenterDto>(Paths.NEWAPI + "api/user/info",
                MyPersonCenterDto.class, 1);
        mGetChatUserInfoDao.setNoCache();
        mGetChatUserInfoDao.putParams("count_user_info", 1);
        mGetChatUserInfoDao.asyncNewAPI();
        mGetChatUserInfoDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                // A null payload suppresses every callback, including the error branch below, so a
                // non-200 response without data reports nothing.
                if (callBack != null && mGetChatUserInfoDao != null && mGetChatUserInfoDao.getData() != null) {
                    if (mGetChatUserInfoDao.getStatus() == 200) {
                        callBack.dataResult(mGetChatUserInfoDao.getData());
                    } else {
                        if (mGetChatUserInfoDao.getErrorData() != null) {
                            callBack.errerResult(mGetChatUserInfoDao.getErrorData().getCode(),
                                    mGetChatUserInfoDao.getErrorData().getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                if (callBack != null) {
                    callBack.errerResult(result.getCode(), result.getErrmsg());
                }
            }
        });
    }

}
