/*
 * Handles media bridge calls under the tag "media": saving a picture from a URL or a base64 data
 * URI, saving a rendered Viola component as a poster, and opening a gallery screen. Both save
 * paths check the download-picture permission first. The callback they pass re-enters the same
 * method when the permission is granted, so the save resumes. Saved files go to the media scanner
 * through refreshSystemGallery, which shows a toast on the UI thread once the scan finishes.
 * showPicture turns the page's image URLs, positions and captions into intent extras and starts
 * the gallery activity from the UI thread.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.utils.WebViewCacheFileUtil;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.utils.ViolaUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:媒体类模块 保存图片/保存海报/显示图片
 */
public class BridgeMediaModule extends BridgeBaseModule {

    /**
     * Returns true when requestPermission reports the permission available. Otherwise it fails the
     * call with a message and returns false, after handing the grant callback to
     * requestPermission.
     */
    private boolean checkDownloadPicPermission(final BridgeParamObject params, PermissionEntry.PermissionCallback callback) {
        if (!ExceptionLogger.requestPermission(getContext(), PermissionConstants.DOWNLOAD_PIC, callback)) {
            params.invokeFailed("cannot get download picture permission!");
            return false;
        }
        return true;
    }

    /**
     * function: 保存图片
     * param: {"image":""}
     */
    @BridgeMethod(name = "savePicture")
    public void savePicture(BridgeParamObject params) {
        if (params.checkInvalid()) return;
        String image = params.optString("image");
        // A missing or empty image stops the call before any permission request.
        if (params.checkParamInvalid(image, "image")) return;
        doSavePic(image, params);
    }

    /**
     * The permission is checked on every entry, including the re-entry from the grant callback.
     */
    public void doSavePic(final String image, final BridgeParamObject params) {
        if (!checkDownloadPicPermission(params, new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                doSavePic(image, params);
            }
        })) return;

        // For a data URI such as "data:image/png;base64,<payload>", the split yields two parts and
        // parts[1] is decoded. A URI with no comma gives a single part, a null bitmap, and a
        // failed call.
        if (null != image && image.startsWith("data:image")) {
            String[] parts = image.split(",");
            final Bitmap bm = parts.length > 1 ? StringUtils2.decodeBase64Bitmap(parts[1]) : null;
            if (null == bm) {
                params.invokeFailed("invalid image data!");
                return;
            }
            //Java的hashcode不是md5
            String path = ImageCachePaths.getJpgPath(bm.hashCode() + "");
            // The image is saved as JPEG at quality 85. The gallery refresh and toast happen only
            // when the save succeeds.
            if (ImageUtil.saveJpeg(bm, path, 85)) {
                refreshSystemGallery(path);
            }
        } else {
            // The file is named by the md5 of the URL, so saving the same URL again targets the
            // same path. The download runs on the thread pool at priority 2.
            final String path = ImageCachePaths.getJpgPath(StringUtils2.md5(image));
            ThreadPoolHelper.execute(new NamedTask("BridgeModule_savePicture") {
                @Override
                public void run() {
                    boolean success = WebViewCacheFileUtil.doDownloadResRequest(image, path);
                    if (success) {
                        refreshSystemGallery(path);
                    }
                }
            }, 2);
        }
    }

    /**
     * function: 保存海报
     *
     * @param params
     */
    @BridgeMethod(name = "savePoster")
    public void savePoster(final BridgeParamObject params) {
        if (!checkDownloadPicPermission(params, new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                savePoster(params);
            }
        })) return;
        String viewRef = params.optString("viewRef");
        // This is null for an empty ref, an empty instance id or an unknown component, and then
        // the method just returns.
        View view = getViolaViewFromRef(viewRef);
        if (null == view) return;
        // The view is captured at its measured size. A view that has not been measured has zero
        // width and makes Bitmap.createBitmap throw.
        Bitmap bitmap = loadBitmapFromView(view, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The file is placed under the pictures directory from AppPaths and named by the md5 of
        // the bitmap's hashCode plus ".png".
        String path = AppPaths.getPicturesDir("TencentReading") + StringUtils2.md5(bitmap.hashCode() + "") + ".png";
        if (ImageUtil.savePng(bitmap, path, 85)) {
            refreshSystemGallery(path);
        }
    }

    public void refreshSystemGallery(String filePath) {
        // The scan runs asynchronously. The toast is posted to the UI thread because the
        // scan-completed callback is not guaranteed to run there.
        MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showShort("保存成功");
                    }
                });
            }
        });
    }

    /**
     * Creates an ARGB_8888 bitmap and fills it fully transparent before drawing, so areas the view
     * leaves unpainted stay transparent in the PNG.
     */
    private Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        v.draw(canvas);
        return bitmap;
    }

    private View getViolaViewFromRef(String viewRef) {
        if (TextUtils.isEmpty(viewRef)) return null;
        if (TextUtils.isEmpty(getInstanceId())) return null;
        VComponent component = ViolaUtils.findComponent(getInstanceId(), viewRef);
        return (null == component) ? null : component.getHostView();
    }

    /**
     * viola图片打开方式
     *
     * @param params
     */
    @BridgeMethod(name = "showPicture")
    public void showPicture(BridgeParamObject params) {
        if (params.checkInvalid()) return;

        // images is required; without it the call returns silently with no failure reply.
        JSONObject images = params.optJsonObject("images");
        if (null == images) return;

        String chlid = params.optString("chlid");
        int index = params.optInt("index");

        // The item is optional; when it is empty, a blank Item is sent to the gallery.
        String itemStr = params.optString("item");
        final Item item;
        if (!StringUtils2.isEmpty(itemStr)) {
            item = JSON.parseObject(itemStr, Item.class);
        } else {
            item = new Item();
        }

        //处理图片url
        JSONArray urlsJson = images.optJSONArray("urls");
        JSONArray itemPhotoPosJson = images.optJSONArray("positions");
        // Empty or missing urls or positions also end the call silently.
        if (null == urlsJson || 0 == urlsJson.length()) return;
        if (null == itemPhotoPosJson || 0 == itemPhotoPosJson.length()) return;

        final ArrayList<String> imageUrls = new ArrayList<>(urlsJson.length());
        for (int i = 0; i < urlsJson.length(); i++) {
            imageUrls.add(urlsJson.optString(i));
        }

        //处理当前图片的显示动画
        final ArrayList<String> gifUrlList = new ArrayList<>();
        final ArrayList<GalleryPhotoPositon> photoPositionlist = new ArrayList<>(itemPhotoPosJson.length());
        for (int i = 0; i < itemPhotoPosJson.length(); i++) {
            // Each position is parsed and its size and offset converted from dip to pixels.
            // Entries that parse to null are skipped, so this list can be shorter than the URL
            // list.
            GalleryPhotoPositon photoPositon = JSON.parseObject(itemPhotoPosJson.optString(i), GalleryPhotoPositon.class);
            if (photoPositon != null) {
                photoPositon.width = DeviceUtils2.dipToPx(photoPositon.width);
                photoPositon.height = DeviceUtils2.dipToPx(photoPositon.height);
                photoPositon.posX = DeviceUtils2.dipToPx(photoPositon.posX);
                photoPositon.posY = DeviceUtils2.dipToPx(photoPositon.posY);
                photoPositionlist.add(photoPositon);
            }
        }

        //处理图片描述
        ArrayList<String> infoImageList = null;
        // Captions are optional. When they are absent, finalDescList stays null and no description
        // extra is added.
        JSONArray textsArray = images.optJSONArray("texts");
        if (textsArray != null && textsArray.length() > 0) {
            infoImageList = new ArrayList<>(textsArray.length());
            for (int i = 0; i < textsArray.length(); i++) {
                infoImageList.add(textsArray.optString(i));
            }
        }
        final ArrayList<String> finalDescList = infoImageList;
        // The index must be valid for both lists. For example, with 3 URLs and 2 usable positions,
        // index 2 fails because 2 >= 2.
        if (index < 0 || index >= imageUrls.size() || index >= photoPositionlist.size()) {
            params.invokeFailed("invalid index!");
            return;
        }
        final String startImageUrl = imageUrls.get(index);
        final GalleryPhotoPositon startPosition = photoPositionlist.get(index);

        MainThreadUtils.runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              // A null context when the Runnable runs skips the
                                              // launch without replying to the page.
                                              if (null == getContext()) return;
                                              Intent intent = new Intent();
                                              intent.setClass(getContext(),
                                                      AppManifest.getInstance().queryService(IFeedsService.class).getGalleryDetailActivity());
                                              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                              Bundle bundle = new Bundle();
                                              bundle.putParcelable("com.tencent.reading.detail", item);
                                              bundle.putString("com.tencent_news_detail_chlid", chlid);
                                              // The same index is sent twice, as a string under
                                              // the list-item key and as an int under "index".
                                              bundle.putString("com.tencent_news_list_item", index + "");
                                              bundle.putInt("index", index);
                                              bundle.putString("start_image_url", startImageUrl);
                                              bundle.putBoolean("vertical_gallery_list", true);
                                              //当前显示动画
                                              bundle.putSerializable("list_item_photo_position", photoPositionlist);
                                              bundle.putBoolean("preview_type", true);

                                              // The clicked-item size is taken from the start
                                              // position, already converted to pixels.
                                              PhotoGalleryItem relativeItem = new PhotoGalleryItem();
                                              relativeItem.width = startPosition.width;
                                              relativeItem.height = startPosition.height;
                                              bundle.putSerializable("clicked_item", relativeItem);
                                              intent.putExtra("need_update_cache", false);
                                              intent.putStringArrayListExtra("com.tencent.reading.view_image", imageUrls);
                                              if (finalDescList != null)
                                                  intent.putStringArrayListExtra("com.tencent.reading.desc_image", finalDescList);
                                              // One URL list is passed as the view, compressed and
                                              // original image lists alike. The gif list is passed
                                              // empty.
                                              intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", imageUrls);
                                              intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", imageUrls);
                                              intent.putStringArrayListExtra("com.tencent.reading.view_gif_image", gifUrlList);
                                              intent.putExtras(bundle);
                                              getContext().startActivity(intent);
                                          }
                                      }
        );
    }

    @Override
    public String getTag() {
        return "media";
    }
}
