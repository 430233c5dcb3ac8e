/*
 * Handles the reply to an invite bind request made for one inviter ID. Any reply with data clears
 * the stored invite ID. Only a bind result of "1" also stores an app_share_bind event that carries
 * that inviter ID.
 */
package app.awin.net;

import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.bean.BindInfoBean;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

public final class InviteBindHandler extends ApiCallback<BaseResponse> {

    public final String inviterId;

    public InviteBindHandler(String inviter) {
        inviterId = inviter;
    }

    @Override
    public final void handleSuccess(BaseResponse response) {
        BindInfoBean bindInfoBean = (BindInfoBean) response;
        ProgressDialogUtil.getInstance().close();
        if (bindInfoBean.data != null) {
            //已有绑定结果，移除保存的邀请ID
            SPUtils.remove("aw_sdk_sp_af_invite_id");

            // Any other value, such as "0", leaves only the removal above, so no event is stored.
            if (bindInfoBean.data.bind_result.equals("1")) { //代表绑定成功
                EventData.EventsBean eventsBean = new EventData.EventsBean();
                eventsBean.event = "app_share_bind";
                eventsBean.properties.put("inviter_id", inviterId);
                //邀请绑定成功，则保存起来
                SPUtils.saveEventData(eventsBean);
            }
        }
    }

}
