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

import app.annotation.ParamFlag;
import app.annotation.MethodTag;
import app.annotation.MethodTitle;
import app.annotation.EncodedParamToggle;

import app.ui.BaseResponse;

import okhttp3.RequestBody;

import call.ApiCall;

public interface ApiService {

    /**
     * 获取SDK配置
     */
    @MethodTag("app/config")
    ApiCall<SdkConfigBean> getSdkConfig(@EncodedParamToggle Map<String, ?> map);

    /**
     * 获取登录结果
     */
    @MethodTag("user-center/v1/user/login")
    ApiCall<LoginResultBean> getLoginResult(@EncodedParamToggle Map<String, ?> map);

    /**
     * 渠道登录
     */
    @MethodTag("user-center/v1/user/login")
    ApiCall<LoginResultBean> channelLogin(@EncodedParamToggle Map<String, ?> map);

    /**
     * 注册结果
     */
    @MethodTag("user-center/v1/user/login")
    ApiCall<LoginResultBean> getRegisterResult(@EncodedParamToggle Map<String, ?> map);

    /**
     * 刷新token
     */
    @MethodTag("user-center/v1/user/refresh")
    ApiCall<LoginResultBean> refreshToken(@EncodedParamToggle Map<String, ?> map);

    /**
     * 创建订单
     */
    @MethodTag("order/unified")
    ApiCall<PayResultBean> getPayResult(@EncodedParamToggle Map<String, ?> map);

    /**
     * 获取用户信息
     */
    @MethodTag("my/v19/info")
    ApiCall<QueryUserInfoBean> queryUserInfo(@EncodedParamToggle Map<String, ?> map);

    /**
     * 查询订单状态
     */
    @MethodTag("order/query")
    ApiCall<IndentStatusBean> querySdkIndent(@EncodedParamToggle Map<String, ?> map);

    /**
     * 查询公告
     */
    @MethodTag("notice/v1/info")
    ApiCall<NoticeBean> getNotice(@EncodedParamToggle Map<String, ?> map);

    /**
     * 查询隐私与注册协议
     */
    @MethodTag("user-center/v1/user/agreement")
    ApiCall<PrivacyAndRegBean> getPrivacyAndReg(@EncodedParamToggle Map<String, ?> map);

    /**
     * 广播信息
     */
    @MethodTag("Broadcast/info")
    ApiCall<RollMsgBean> getRollMsg(@EncodedParamToggle Map<String, ?> map);

    /**
     * 查询游戏额外配置
     */
    @MethodTag("/app/game_config")
    ApiCall<AuditVersionBean> getExtraGameConfig(@EncodedParamToggle Map<String, ?> map);

    /**
     * 获取游戏内版本更新信息
     */
    @MethodTag("game_version")
    ApiCall<CheckVersionBean> checkVersion(@EncodedParamToggle Map<String, ?> map);

    /**
     * 游戏服务器订单查询
     */
    @MethodTag("order/game")
    ApiCall<IndentStatusBean> queryGameIndent(@EncodedParamToggle Map<String, ?> map);

    /**
     * google 支付回调
     */
    @MethodTag("callback/google")
    ApiCall<BaseResponse> googlePayNotifyServer(@EncodedParamToggle Map<String, ?> map);

    /**
     * 游戏服务器订阅订单查询
     */
    @MethodTag("order_subs/game")
    ApiCall<SubsIndentStatusBean> queryGameSubsIndent(@EncodedParamToggle Map<String, ?> map);

    /**
     * 上传游戏进度
     */
    @MethodTag("user-center/v1/user/save/progress")
    ApiCall<LoginResultBean> saveProgress(@EncodedParamToggle Map<String, ?> map);

    /**
     * Facebook广告数据
     */
    @MethodTag("Fbid/device")
    ApiCall<BaseResponse> facebookDeepIdReport(@EncodedParamToggle Map<String, ?> map);

    /**
     * Adjust归因数据
     */
    @MethodTag("device/report")
    ApiCall<AdjustReportBean> adjustDataReport(@EncodedParamToggle Map<String, ?> map);

    /**
     * 激活上报
     */
    @MethodTag("user-center/v1/device/activate")
    ApiCall<BaseResponse> activeReport(@EncodedParamToggle Map<String, ?> map);

    /**
     * 事件分析上报
     */
    @MethodTag("data/report")
    ApiCall<PayReportBean> payReport(@EncodedParamToggle Map<String, ?> map);

    /**
     * 推送通知上报
     */
    @MethodTag("user-center/v1/user/firebase/notice")
    ApiCall<BaseResponse> pushNotification(@EncodedParamToggle Map<String, ?> map);

    /**
     * 设置别名推送
     */
    @MethodTag("User/setAlias")
    ApiCall<BaseResponse> setAlias(@EncodedParamToggle Map<String, ?> map);

    /**
     * 获取facebook好友列表
     */
    @MethodTag("FbUser/friends")
    ApiCall<FacebookFriendsBean> getFacebookFriends(@EncodedParamToggle Map<String, ?> map);

    /**
     * 用户绑定
     */
    @MethodTag("user-center/v1/user/bind")
    ApiCall<LoginResultBean> userBind(@EncodedParamToggle Map<String, ?> map);

    /**
     * 账号删除
     */
    @MethodTag("user-center/v1/user/delete")
    ApiCall<BaseResponse> accountLogOff(@EncodedParamToggle Map<String, ?> map);

    /**
     * 绑定情况查询
     */
    @MethodTag("user-center/v1/user/bind/info")
    ApiCall<BindListBean> accountBindInfo(@EncodedParamToggle Map<String, ?> map);

    /**
     * 用户解绑
     */
    @MethodTag("user-center/v1/user/unbind")
    ApiCall<BaseResponse> unbinding(@EncodedParamToggle Map<String, ?> map);

    /**
     * 登出
     */
    @MethodTag("user-center/v1/user/logout")
    ApiCall<BaseResponse> logout(@EncodedParamToggle Map<String, ?> map);

    /**
     * 获取分享信息
     */
    @MethodTag("activity-center/v1/share/go")
    ApiCall<ShareInfoBean> inviteShare(@EncodedParamToggle Map<String, ?> map);

    /**
     * 绑定分享信息
     */
    @MethodTag("activity-center/v1/share/bind")
    ApiCall<BindInfoBean> inviteBind(@EncodedParamToggle Map<String, ?> map);

    /**
     * 根据邮箱获取用户信息
     */
    @MethodTag("user/email/list")
    ApiCall<LoginResultListBean> emailLoginList(@EncodedParamToggle Map<String, ?> map);

    /**
     * 绑定邮箱
     */
    @MethodTag("user/email/bind")
    ApiCall<LoginResultBean> bindEmail(@EncodedParamToggle Map<String, ?> map);

    /**
     * 获取邮箱验证码
     */
    @MethodTag("user-center/v1/user/email/captcha")
    ApiCall<FacebookFriendsBean> sendEmailVerifyCode(@EncodedParamToggle Map<String, ?> map);

    /**
     * 手机号注册获取验证码
     */
    @MethodTag("Publics/captcha")
    ApiCall<BaseResponse> sendVerifyCodePhoneRegister(@EncodedParamToggle Map<String, ?> map);

    /**
     * 手机号绑定获取验证码
     */
    @MethodTag("User/captcha")
    ApiCall<BaseResponse> sendVerifyCodeBindPhone(@EncodedParamToggle Map<String, ?> map);

    /**
     * 找回密码获取验证码
     */
    @MethodTag("User/v20/captcha")
    ApiCall<NoticeBean> sendVerifyCodeFindPwd(@EncodedParamToggle Map<String, ?> map);

    /**
     * 绑定手机号
     */
    @MethodTag("User/bindPhone")
    ApiCall<BaseResponse> bindPhone(@EncodedParamToggle Map<String, ?> map);

    /**
     * 忘记密码
     */
    @MethodTag("User/v20/forgetPwd")
    ApiCall<LoginResultBean> forgetPwd(@EncodedParamToggle Map<String, ?> map);

    /**
     * 修改密码
     */
    @MethodTag("User/editPwd")
    ApiCall<LoginResultBean> alterPW(@EncodedParamToggle Map<String, ?> map);

    /**
     * 游戏道具兑换
     */
    @MethodTitle("h5/props_exchange")
    ApiCall<ExchangeGamePropBean> exchangeGameProp(@ParamFlag RequestBody requestBody);

    /**
     * 获取用户游戏数据
     */
    @MethodTitle("h5/user_info/have")
    ApiCall<SocketToHttpBackBean> getUserGameData(@ParamFlag RequestBody requestBody);

    /**
     * 保存用户游戏数据
     */
    @MethodTitle("h5/user_info")
    ApiCall<SocketToHttpBackBean> saveUserGameData(@ParamFlag RequestBody requestBody);

    /**
     * 获取游戏配置数据
     */
    @MethodTitle("h5/user_custom/have")
    ApiCall<SocketToHttpBackBean> getGameConfigData(@ParamFlag RequestBody requestBody);

    /**
     * 保存游戏配置数据
     */
    @MethodTitle("h5/user_custom")
    ApiCall<SocketToHttpBackBean> saveGameConfigData(@ParamFlag RequestBody requestBody);

    /**
     * 广告上报
     */
    @MethodTitle("h5/gg")
    ApiCall<BaseResponse> adReport(@ParamFlag RequestBody requestBody);

    /**
     * 角色创建上报
     */
    @MethodTitle("h5/user")
    ApiCall<BaseResponse> createRoleReport(@ParamFlag RequestBody requestBody);

}
