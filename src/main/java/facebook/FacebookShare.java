/*
 * Opens a Facebook share dialog on AwInSDK.mActivity for a link, a photo from a URL or bitmap, or
 * a local video, and relays the outcome to the SDK's share callback. Each call builds a new dialog
 * and registers its result handler on the shared shareCallbackManager.
 */
package facebook;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.util.LogTool;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

public final class FacebookShare {

    public static boolean shareEnabled;

    /**
     * Created when the class loads and reused for every share; share results arrive through it.
     */
    public static CallbackManager shareCallbackManager = CallbackManager.Factory.create();

   
    public static void share(int type, String tag, Bitmap bitmap) {
        // The callback is captured when share is called, so replacing
        // AwInSDK.facebookShareCallback later does not redirect results of a dialog already shown;
        // a null callback means results are only logged.
        final FacebookShareCallback shareCallback = AwInSDK.facebookShareCallback;
        final ShareDialog shareDialog = new ShareDialog(AwInSDK.mActivity);
        shareDialog.registerCallback(shareCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {
                LogTool.d("分享取消");
                if (shareCallback != null) shareCallback.onFacebookShareCancel();
            }

            @Override
            public void onError(FacebookException error) {
                LogTool.d("分享失败" + error.getMessage());
                if (shareCallback != null)
                    shareCallback.onFacebookShareError(error.getMessage());
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                LogTool.d("分享成功");
                if (shareCallback != null) shareCallback.onFacebookShareSuccess();
            }
        });
        // type picks the content: 1 shares tag as a link, 2 shares bitmap, 3 shares tag as an
        // image URL, and 4 shares tag as a local video URI. bitmap is read only for 2, and tag for
        // the others. Any other type shows nothing, though the dialog and handler were already
        // created.
        switch (type) {
            case 1:
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(tag))
                        .build();
                shareDialog.show(content);
                break;
            case 3:
                SharePhoto urlPhoto = new SharePhoto.Builder()
                        .setImageUrl(Uri.parse(tag))
                        .build();
                shareDialog.show(new SharePhotoContent.Builder()
                        .addPhoto(urlPhoto)
                        .build());
                break;
            case 2:
                SharePhoto bitmapPhoto = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                shareDialog.show(new SharePhotoContent.Builder()
                        .addPhoto(bitmapPhoto)
                        .build());
                break;
            case 4:
                ShareVideo video = new ShareVideo.Builder()
                        .setLocalUrl(Uri.parse(tag))
                        .build();
                ShareVideoContent videoContent = new ShareVideoContent.Builder()
                        .setVideo(video)
                        .build();
                shareDialog.show(videoContent);
                break;
            default:
                break;
        }
    }
}
