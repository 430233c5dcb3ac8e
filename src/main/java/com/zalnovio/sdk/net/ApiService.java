/*
 * Declares the Retrofit endpoint contract the SDK uses to reach its backend for accounts and
 * binding, orders and payment callbacks, notices, reporting and H5 game data. Each method only
 * describes a request. Retrofit builds the implementation, resolves each path against the base URL
 * of the Retrofit instance, and returns an ApiCall typed with the bean the caller expects. GET
 * methods carry every parameter in the query string built from the caller's map. POST methods send
 * a body the caller has already encoded. The interface holds no state, so its calls need no
 * particular order.
 */
package com.zalnovio.sdk.net;

import com.zalnovio.sdk.bean.AdjustReportBean;
import com.zalnovio.sdk.bean.AuditVersionBean;
import com.zalnovio.sdk.bean.BindInfoBean;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.CheckVersionBean;
import com.zalnovio.sdk.bean.ExchangeGamePropBean;
import com.zalnovio.sdk.bean.FacebookFriendsBean;
import com.zalnovio.sdk.bean.IndentStatusBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.LoginResultListBean;
import com.zalnovio.sdk.bean.NoticeBean;
import com.zalnovio.sdk.bean.PayReportBean;
import com.zalnovio.sdk.bean.PayResultBean;
import com.zalnovio.sdk.bean.PrivacyAndRegBean;
import com.zalnovio.sdk.bean.QueryUserInfoBean;
import com.zalnovio.sdk.bean.RollMsgBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.bean.ShareInfoBean;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.bean.SubsIndentStatusBean;

import java.util.Map;

import app.ui.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import call.ApiCall;

public interface ApiService {

    /**
     * 获取SDK配置
     */
    @GET("app/config")
    ApiCall<SdkConfigBean> getSdkConfig(@QueryMap Map<String, ?> map);

    /**
     * 获取登录结果
     */
    @GET("user-center/v1/user/login")
    ApiCall<LoginResultBean> getLoginResult(@QueryMap Map<String, ?> map);

    /**
     * 渠道登录
     */
    @GET("user-center/v1/user/login")
    ApiCall<LoginResultBean> channelLogin(@QueryMap Map<String, ?> map);

    /**
     * 注册结果
     */
    @GET("user-center/v1/user/login")
    ApiCall<LoginResultBean> getRegisterResult(@QueryMap Map<String, ?> map);

    /**
     * 刷新token
     */
    @GET("user-center/v1/user/refresh")
    ApiCall<LoginResultBean> refreshToken(@QueryMap Map<String, ?> map);

    /**
     * 创建订单
     */
    @GET("order/unified")
    ApiCall<PayResultBean> getPayResult(@QueryMap Map<String, ?> map);

    /**
     * 获取用户信息
     */
    @GET("my/v19/info")
    ApiCall<QueryUserInfoBean> queryUserInfo(@QueryMap Map<String, ?> map);

    /**
     * 查询订单状态
     */
    @GET("order/query")
    ApiCall<IndentStatusBean> querySdkIndent(@QueryMap Map<String, ?> map);

    /**
     * 查询公告
     */
    @GET("notice/v1/info")
    ApiCall<NoticeBean> getNotice(@QueryMap Map<String, ?> map);

    /**
     * 查询隐私与注册协议
     */
    @GET("user-center/v1/user/agreement")
    ApiCall<PrivacyAndRegBean> getPrivacyAndReg(@QueryMap Map<String, ?> map);

    /**
     * 广播信息
     */
    @GET("Broadcast/info")
    ApiCall<RollMsgBean> getRollMsg(@QueryMap Map<String, ?> map);

    /**
     * 查询游戏额外配置
     */
    @GET("/app/game_config")
    ApiCall<AuditVersionBean> getExtraGameConfig(@QueryMap Map<String, ?> map);

    /**
     * 获取游戏内版本更新信息
     */
    @GET("game_version")
    ApiCall<CheckVersionBean> checkVersion(@QueryMap Map<String, ?> map);

    /**
     * 游戏服务器订单查询
     */
    @GET("order/game")
    ApiCall<IndentStatusBean> queryGameIndent(@QueryMap Map<String, ?> map);

    /**
     * google 支付回调
     */
    @GET("callback/google")
    ApiCall<BaseResponse> googlePayNotifyServer(@QueryMap Map<String, ?> map);

    /**
     * 游戏服务器订阅订单查询
     */
    @GET("order_subs/game")
    ApiCall<SubsIndentStatusBean> queryGameSubsIndent(@QueryMap Map<String, ?> map);

    /**
     * 上传游戏进度
     */
    @GET("user-center/v1/user/save/progress")
    ApiCall<LoginResultBean> saveProgress(@QueryMap Map<String, ?> map);

    /**
     * Facebook广告数据
     */
    @GET("Fbid/device")
    ApiCall<BaseResponse> facebookDeepIdReport(@QueryMap Map<String, ?> map);

    /**
     * Adjust归因数据
     */
    @GET("device/report")
    ApiCall<AdjustReportBean> adjustDataReport(@QueryMap Map<String, ?> map);

    /**
     * 激活上报
     */
    @GET("user-center/v1/device/activate")
    ApiCall<BaseResponse> activeReport(@QueryMap Map<String, ?> map);

    /**
     * 事件分析上报
     */
    @GET("data/report")
    ApiCall<PayReportBean> payReport(@QueryMap Map<String, ?> map);

    /**
     * 推送通知上报
     */
    @GET("user-center/v1/user/firebase/notice")
    ApiCall<BaseResponse> pushNotification(@QueryMap Map<String, ?> map);

    /**
     * 设置别名推送
     */
    @GET("User/setAlias")
    ApiCall<BaseResponse> setAlias(@QueryMap Map<String, ?> map);

    /**
     * 获取facebook好友列表
     */
    @GET("FbUser/friends")
    ApiCall<FacebookFriendsBean> getFacebookFriends(@QueryMap Map<String, ?> map);

    /**
     * 用户绑定
     */
    @GET("user-center/v1/user/bind")
    ApiCall<LoginResultBean> userBind(@QueryMap Map<String, ?> map);

    /**
     * 账号删除
     */
    @GET("user-center/v1/user/delete")
    ApiCall<BaseResponse> accountLogOff(@QueryMap Map<String, ?> map);

    /**
     * 绑定情况查询
     */
    @GET("user-center/v1/user/bind/info")
    ApiCall<BindListBean> accountBindInfo(@QueryMap Map<String, ?> map);

    /**
     * 用户解绑
     */
    @GET("user-center/v1/user/unbind")
    ApiCall<BaseResponse> unbinding(@QueryMap Map<String, ?> map);

    /**
     * 登出
     */
    @GET("user-center/v1/user/logout")
    ApiCall<BaseResponse> logout(@QueryMap Map<String, ?> map);

    /**
     * 获取分享信息
     */
    @GET("activity-center/v1/share/go")
    ApiCall<ShareInfoBean> inviteShare(@QueryMap Map<String, ?> map);

    /**
     * 绑定分享信息
     */
    @GET("activity-center/v1/share/bind")
    ApiCall<BindInfoBean> inviteBind(@QueryMap Map<String, ?> map);

    /**
     * 根据邮箱获取用户信息
     */
    @GET("user/email/list")
    ApiCall<LoginResultListBean> emailLoginList(@QueryMap Map<String, ?> map);

    /**
     * 绑定邮箱
     */
    @GET("user/email/bind")
    ApiCall<LoginResultBean> bindEmail(@QueryMap Map<String, ?> map);

    /**
     * 获取邮箱验证码
     */
    @GET("user-center/v1/user/email/captcha")
    ApiCall<FacebookFriendsBean> sendEmailVerifyCode(@QueryMap Map<String, ?> map);

    /**
     * 手机号注册获取验证码
     */
    @GET("Publics/captcha")
    ApiCall<BaseResponse> sendVerifyCodePhoneRegister(@QueryMap Map<String, ?> map);

    /**
     * 手机号绑定获取验证码
     */
    @GET("User/captcha")
    ApiCall<BaseResponse> sendVerifyCodeBindPhone(@QueryMap Map<String, ?> map);

    /**
     * 找回密码获取验证码
     */
    @GET("User/v20/captcha")
    ApiCall<NoticeBean> sendVerifyCodeFindPwd(@QueryMap Map<String, ?> map);

    /**
     * 绑定手机号
     */
    @GET("User/bindPhone")
    ApiCall<BaseResponse> bindPhone(@QueryMap Map<String, ?> map);

    /**
     * 忘记密码
     */
    @GET("User/v20/forgetPwd")
    ApiCall<LoginResultBean> forgetPwd(@QueryMap Map<String, ?> map);

    /**
     * 修改密码
     */
    @GET("User/editPwd")
    ApiCall<LoginResultBean> alterPW(@QueryMap Map<String, ?> map);

    /**
     * 游戏道具兑换
     */
    @POST("h5/props_exchange")
    ApiCall<ExchangeGamePropBean> exchangeGameProp(@Body RequestBody requestBody);

    /**
     * 获取用户游戏数据
     */
    @POST("h5/user_info/have")
    ApiCall<SocketToHttpBackBean> getUserGameData(@Body RequestBody requestBody);

    /**
     * 保存用户游戏数据
     */
    @POST("h5/user_info")
    ApiCall<SocketToHttpBackBean> saveUserGameData(@Body RequestBody requestBody);

    /**
     * 获取游戏配置数据
     */
    @POST("h5/user_custom/have")
    ApiCall<SocketToHttpBackBean> getGameConfigData(@Body RequestBody requestBody);

    /**
     * 保存游戏配置数据
     */
    @POST("h5/user_custom")
    ApiCall<SocketToHttpBackBean> saveGameConfigData(@Body RequestBody requestBody);

    /**
     * 广告上报
     */
    @POST("h5/gg")
    ApiCall<BaseResponse> adReport(@Body RequestBody requestBody);

    /**
     * 角色创建上报
     */
    @POST("h5/user")
    ApiCall<BaseResponse> createRoleReport(@Body RequestBody requestBody);

}
