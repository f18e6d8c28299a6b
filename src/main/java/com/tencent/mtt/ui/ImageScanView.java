/*
 * Shows a set of bitmaps full screen in a translucent dialog, lets the user save or share the
 * current image, and reports viewing statistics when the dialog goes away. setImages builds the
 * root frame, then showDialog wires an ImageScanContentView pager and an ImageScanController into
 * a container and shows it. The pager calls back through ScanCallback for page selection, close
 * and tap. Save and share copy the current image into a per-package folder on a background thread,
 * and results come back as numbered messages to ImageScanHandler, which shows toasts. Visible
 * time, the range of selected pages and action counters build up in fields and are reported from
 * the dialog's dismiss.
 */
package com.tencent.mtt.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mtt.ui.ImageScan.ImageScanContentView;
import com.tencent.mtt.ui.ImageScan.ImageScanController;
import com.tencent.mtt.ui.ImageScan.ImageScanMenu;
import com.tencent.mtt.ui.ImageScan.ImageScanStats;
import com.tencent.mtt.weapp.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

public class ImageScanView extends FrameLayout implements SearchManager.OnDismissListener, View.OnClickListener, ImageScanContentView.ScanCallback
{
	private static final String TAG = "ImageScanView";
	/**
	 * Negative view IDs that onClick compares with the clicked view's id (the Integer unboxes) to
	 * choose the save, share or album action.
	 */
	private static final Integer ID_SAVE_ALBUM = -64500;
	private static final Integer ID_SHARE_IMAGE = -64501;
	private static final Integer ID_SAVE_IMAGE = -64502;
	private static final Integer ID_SHARE_WEIXIN = -64503;

	/**
	 * Full-screen dialog hosting rootLayout; it reads and writes the outer view's dismissed flag
	 * and statistics fields.
	 */
	public class ImageScanDialog extends Dialog
	{
		Context context = null;
		boolean attached = false;

		public ImageScanDialog(Context context, int theme)
		{
			super(context, theme);
			this.context = context;
		}

		@Override
		public void onAttachedToWindow()
		{
			super.onAttachedToWindow();
			attached = true;
		}

		@Override
		public void onDetachedFromWindow()
		{
			super.onDetachedFromWindow();
			attached = false;
		}

		@Override
		public void onBackPressed()
		{
			android.util.Log.d(TAG, "onBackPressed");
			// Back closes at once without the fade, still going through close so the pager is
			// released before the dialog is dismissed.
			close("", false);
		}

		@Override
		public void show()
		{
			super.show();
			// Clearing dismissed after showing lets close work again and lets the next dismiss
			// report statistics again.
			dismissed = false;
		}

		@Override
		public void dismiss()
		{
			// Makes dismiss run its body once per showing, so statistics are not reported twice
			// when both back press and the fade's end reach it.
			if (dismissed)
				return;

			dismissed = true;

			android.util.Log.d(TAG, "dismiss");
			// Example: pages 2 through 5 selected gives 5 - 2 + 1 = 4; with no selection the start
			// values 0 and 65535 give a negative count.
			int pageCount = maxPosition - minPosition + 1;
			// Report usage stats only if at least one page was selected
			if (pageCount > 0)
			{
				// Adds the time since the last show or hide to the time already banked, then
				// clamps a negative total to zero.
				long duration = visibleDuration + SystemClock.elapsedRealtime() - visibleStartTime;
				if (duration < 0)
				{
					duration = 0;
				}

				ImageScanStats.report(statSource, shareCount, statCount, saveCount, imageCount, pageCount, duration, interacted);
			}
			super.dismiss();
		}
	}

	private LinearLayout containerLayout;
	private ImageScanDialog dialog = null;
	private Context context = null;
	private ImageScanContentView imagePager;
	private FrameLayout rootLayout = null;
	private ImageScanMenu menuView;
	/**
	 * Stays null when external storage has no directory; save and share then return without doing
	 * anything.
	 */
	private String saveDir;
	private Handler handler = null;
	/**
	 * Shared by close and ImageScanDialog; true from the first dismiss until the next show.
	 */
	private boolean dismissed = false;
	/**
	 * Chooses which success text message 1 shows in ImageScanHandler.
	 */
	private boolean savedToWeixin = false;

	public ImageScanView(Context context)
	{
		super(context);
		this.context = context;
		saveDir = null;
		// Builds <external dir>/images/<package name> and creates it when missing, so later writes
		// have a folder to go into.
		File sdcardDir = FileUtils2.getExternalStorageDir(context);
		if (sdcardDir != null)
		{
			String packageName = this.context.getApplicationContext().getPackageName();
			saveDir = sdcardDir.getAbsolutePath() + File.separator + "images" + File.separator + packageName;
			File saveDirStream = new File(saveDir);
			if (!saveDirStream.exists())
				saveDirStream.mkdirs();
		}

		// The handler binds to the looper of the constructing thread, so toasts posted from the
		// save threads run there.
		handler = new ImageScanHandler(this);
	}

	/**
	 * Static and holding only a weak reference, so queued messages do not keep the view alive;
	 * messages arriving after the view is collected are dropped.
	 */
	private static class ImageScanHandler extends Handler
	{
		private final WeakReference<ImageScanView> imageScanRef;

		public ImageScanHandler(ImageScanView imageScan)
		{
			imageScanRef = new WeakReference<ImageScanView>(imageScan);
		}

		@Override
		public void handleMessage(Message msg)
		{
			ImageScanView imageScan = imageScanRef.get();
			if (imageScan != null)
			{
				// Message codes: 0 hides the menu, 1 shows the save-location toast, 2 the
				// save-failure toast, 3 the share-failure toast.
				switch (msg.what)
				{
				case 0:
				{
					imageScan.hideMenu();
					break;
				}
				case 1:
				{
					android.util.Log.d(TAG, "test" + imageScan.saveDir);
					if (imageScan.savedToWeixin)
					{
						Toast.makeText(imageScan.getContext(), "图片已保存至tencent/MicroMsg/WeiXin/文件夹", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(imageScan.getContext(), "图片保存到:" + imageScan.saveDir, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 2:
				{
					Toast.makeText(imageScan.getContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
					break;
				}
				case 3:
				{
					Toast.makeText(imageScan.getContext(), "分享图片失败", Toast.LENGTH_SHORT).show();
					break;
				}
				}
			}
		}
	}

	/**
	 * Does nothing after dismissal; with animate, fades the container's alpha from 1 to 0 over 400
	 * ms and only then releases the pager and dismisses, otherwise does both immediately.
	 */
	public void close(String url, boolean animate)
	{
		if (dismissed)
			return;

		if (animate)
		{
			ObjectAnimator anim = ObjectAnimator.ofFloat(containerLayout, "alpha", 1f, 0f);
			anim.setDuration(400);
			anim.start();
			anim.addListener(new Animator.AnimatorListener()
			{

				@Override
				public void onAnimationCancel(Animator animator)
				{
				}

				@Override
				public void onAnimationEnd(Animator animator)
				{
					if (imagePager != null)
						imagePager.release();

					dialog.dismiss();
				}

				@Override
				public void onAnimationRepeat(Animator animator)
				{
				}

				@Override
				public void onAnimationStart(Animator animator)
				{
				}
			});
		} else
		{
			if (imagePager != null)
				imagePager.release();

			dialog.dismiss();
		}
	}

	/**
	 * Needs rootLayout, checkedMap and startIndex, which setImages sets before calling this.
	 */
	private void showDialog(Map<String, Bitmap> images, Map<String, byte[]> documentIds)
	{
		imagePager = new ImageScanContentView(context, images, checkedMap, documentIds, startIndex, this);
		gestureController = new ImageScanController(this);
		containerLayout = new LinearLayout(context);
		containerLayout.setBackgroundColor(0x0);
		containerLayout.setContentDescription("containerLayout");
		LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		containerLayout.setLayoutParams(containerLayoutParams);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		

		LinearLayout pagerLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pagerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		pagerLayout.addView(imagePager);
		containerLayout.addView(pagerLayout, pagerLayoutParams);

		// The controller takes over the pager's touches and drives the container, which carries
		// gestures such as swipe-to-close.
		gestureController.bind(containerLayout, imagePager);
		imagePager.setTouchInterceptor(gestureController);

		rootLayout.addView(containerLayout);
		dialog = new ImageScanDialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reads the SDK level from the string field and requests hardware acceleration for the
		// dialog window from level 10 up.
		if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 10)
		{
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.getWindow().setContentView(rootLayout);
		dialog.show();

		// Window attributes are changed after show, setting a 0.75 dim behind the window and
		// making it fill the screen.
		WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();
		lps.dimAmount = 0.75f;
		lps.width = LayoutParams.MATCH_PARENT;
		lps.height = LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lps);

		// Starts the visible-time clock that dispatchWindowVisibilityChanged and dismiss add to.
		visibleStartTime = SystemClock.elapsedRealtime();
	}

	/**
	 * visibleDuration banks time while shown; visibleStartTime marks the start of the current
	 * visible stretch.
	 */
	private long visibleStartTime;
	private long visibleDuration;

	private final int initialPosition = -1;
	private Map<String, Boolean> checkedMap = null;
	private int startIndex = 0;
	private int imageCount = 0;
	/**
	 * Set once by onTap and reported with the statistics.
	 */
	private boolean interacted;
	private ImageScanController gestureController;

	private int maxPosition;
	/**
	 * Start value above any expected page index, so the first onScanPageSelected call replaces it.
	 * See dismiss().
	 */
	private int minPosition = 65535;
	
	/**
	 * Counters passed to ImageScanStats.report on dismiss; onClick bumps shareCount and saveCount.
	 */
	private int statSource = 0;
	private int shareCount = 0;
	private int statCount = 0;
	private int saveCount = 0;

	/**
	 * Entry point: must run before any other call, since it creates rootLayout and, through
	 * showDialog, the pager and dialog; imageCount is taken from the map size.
	 */
	public void setImages(Map<String, Bitmap> images, Map<String, Boolean> checkMap, Map<String, byte[]> documentIds, int startIndex)
	{
		checkedMap = checkMap;
		this.startIndex = startIndex;
		
		LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		rootLayout = new FrameLayout(context)
		{
			@Override
			protected void dispatchDraw(Canvas canvas)
			{
				super.dispatchDraw(canvas);
			}

			@Override
			public void dispatchWindowVisibilityChanged(int visibility)
			{
				super.dispatchWindowVisibilityChanged(visibility);
				// Hiding banks the visible stretch, for example shown at 1000 ms and hidden at
				// 4000 ms adds 3000 ms; showing only restarts the clock.
				if (visibility == GONE || visibility == INVISIBLE)
				{
					visibleDuration += SystemClock.elapsedRealtime() - visibleStartTime;
					visibleStartTime = SystemClock.elapsedRealtime();
					android.util.Log.d(TAG, "dispatchWindowVisibilityChanged hide");
				} else
				{
					visibleStartTime = SystemClock.elapsedRealtime();
					android.util.Log.d(TAG, "dispatchWindowVisibilityChanged show");
				}
			}
		};
		// fitsSystemWindows is applied from Ice Cream Sandwich up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			rootLayout.setFitsSystemWindows(true);
		rootLayout.setLayoutParams(rootParams);
		imageCount = images.size();
		showDialog(images, documentIds);
		setOnClickListener(this);
	}

	@Override
	public void onDismiss()
	{
	}

	/**
	 * Hides the menu first, then runs the chosen action and marks interaction; the album save does
	 * not raise saveCount.
	 */
	@Override
	public void onClick(View v)
	{
		hideMenu();

		if (v.getId() == ID_SAVE_IMAGE)
		{
			saveImageAsync(1);
			saveCount ++;
			onTap();
		} else if (v.getId() == ID_SHARE_IMAGE)
		{
			shareImage();
			shareCount ++;
			onTap();
		}
		else if (v.getId() == ID_SHARE_WEIXIN)
		{
			saveImageAsync(3);
			saveCount ++;
			onTap();
		}
		else if (v.getId() == ID_SAVE_ALBUM)
		{
			saveImageAsync(2);
			onTap();
		}
	}

	/**
	 * Reads url, bitmap and stream on the calling thread so the background save uses the image
	 * that was current at click time.
	 */
	private void saveImageAsync(final int source)
	{
		if (saveDir == null)
			return;

		final String url = imagePager.getCurrentUrl();
		final Bitmap bitmap = imagePager.getCurrentBitmap();
		final InputStream inputStream = imagePager.getCurrentInputStream();

		Thread saveThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				dispatchImageFile(url, bitmap, inputStream, source);
			}
		});
		saveThread.start();
	}

	/**
	 * Prefers the stream, which copies the source bytes, over recompressing the bitmap; an empty
	 * url or path posts failure message 2, otherwise the path and source go to ImageScanStats.
	 */
	private void dispatchImageFile(final String url, final Bitmap bitmap, final InputStream inputStream,  int source)
	{
		String imagePath;
		if (inputStream != null)
		{
			imagePath = saveStream(url, inputStream, false);
		}
		else
		{
			imagePath = saveBitmap(url, bitmap, false);
		}
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(imagePath))
			handler.obtainMessage(2).sendToTarget();
		else
			ImageScanStats.handleSavedImage(context, source, imagePath);
	}

	/**
	 * Writes the same file as saving but with share set, which posts the success toast and a
	 * media-scan broadcast; errors here post no message 3.
	 */
	private void shareImage()
	{
		if (saveDir == null)
			return;

		final String url = imagePager.getCurrentUrl();
		final Bitmap bitmap = imagePager.getCurrentBitmap();
		final InputStream inputStream = imagePager.getCurrentInputStream();
		Thread saveThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if (inputStream != null)
				{
					saveStream(url, inputStream, true);
				}
				else
				{
					saveBitmap(url, bitmap, true);
				}
			}
		});
		saveThread.start();
	}

	/**
	 * Names the file md5(url) + ".jpg", so the same url always overwrites the same file;
	 * compresses as JPEG at quality 70 and returns the absolute path, or "" on any failure.
	 */
	private String saveBitmap(final String url, final Bitmap bitmap, boolean share)
	{
		if (TextUtils.isEmpty(url) || bitmap == null)
		{
			android.util.Log.d(TAG, "saveBitmapToSdcardSync failed");
			if (share)
			{
				// Only share mode reports invalid input, through failure message 2.
				handler.obtainMessage(2).sendToTarget();
			}

			return "";
		}

		String md5 = ImageScanContentView.md5(url);
		String fileName = md5 + ".jpg";
		boolean exportSucceed = false;
		File dir = new File(saveDir);
		String absolutePath = "";
		File exportFile = null;
		FileOutputStream fout = null;
		try
		{
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			exportFile = new File(saveDir, fileName);
			fout = new FileOutputStream(exportFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fout);

			fout.flush();
			// Message 1 is posted after flush but before the stream is closed in finally.
			if (share)
			{
				handler.obtainMessage(1).sendToTarget();
			}
			exportSucceed = true;
			absolutePath = exportFile.getAbsolutePath();
		} catch (Exception e)
		{
			e.printStackTrace();
			exportSucceed = false;
		} finally
		{
			if (fout != null)
			{
				try
				{
					fout.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		if (share && exportSucceed && exportFile != null)
		{
			try
			{
				final Uri uri = Uri.parse("file://" + absolutePath);
				android.util.Log.d(TAG, "ACTION_MEDIA_SCANNER_SCAN_FILE scanFile" + uri.toString());
				Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				context.sendBroadcast(scanFileIntent);
			} catch (Exception e)
			{
				android.util.Log.d(TAG, "ACTION_MEDIA_SCANNER_SCAN_FILE scanFile failed" + absolutePath);
			}
		}
		return absolutePath;
	}

	/**
	 * Copies the stream's bytes unchanged into the same md5-named file; the input stream is closed
	 * on every path, so it can be used only once.
	 */
	private String saveStream(final String url, final InputStream inputStream, boolean share)
	{
		if (TextUtils.isEmpty(url) || inputStream == null )
		{
			android.util.Log.d(TAG, "share failed");
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return "";
		}

		String md5 = ImageScanContentView.md5(url);
		String fileName = md5 + ".jpg";
		boolean exportSucceed = false;
		File dir = new File(saveDir);
		String absolutePath = "";
		File exportFile = null;
		FileOutputStream fout = null;
		try
		{
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			exportFile = new File(saveDir, fileName);
			fout = new FileOutputStream(exportFile);
			int byteCount;
			byte[] buffer = new byte[8 * 1024];
			// Reads 8 KB at a time until read returns -1 at end of stream.
			while ((byteCount = inputStream.read(buffer)) > -1)
			{
				fout.write(buffer, 0, byteCount);
			}
			fout.flush();
			if (share)
			{
				handler.obtainMessage(1).sendToTarget();
			}
			exportSucceed = true;
			absolutePath = exportFile.getAbsolutePath();
		} catch (Exception e)
		{
			e.printStackTrace();
			exportSucceed = false;
		} finally
		{
			if (fout != null)
			{
				try
				{
					fout.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}

		}

		if (share && exportSucceed && exportFile != null)
		{
			try
			{
				final Uri uri = Uri.parse("file://" + absolutePath);
				android.util.Log.d(TAG, "ACTION_MEDIA_SCANNER_SCAN_FILE scanFile" + uri.toString());
				Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				context.sendBroadcast(scanFileIntent);
			} catch (Exception e)
			{
				android.util.Log.d(TAG, "ACTION_MEDIA_SCANNER_SCAN_FILE scanFile failed" + absolutePath);
			}
		}

		return absolutePath;
	}

	/**
	 * Widens the [minPosition, maxPosition] range; dismiss turns it into a page count.
	 */
	@Override
	public void onScanPageSelected(int pos)
	{
		maxPosition = Math.max(maxPosition, pos);
		minPosition = Math.min(minPosition, pos);
	}

	/**
	 * Returns true only when a shown menu was removed, so onClose can treat the gesture as closing
	 * the menu instead of the viewer.
	 */
	private boolean hideMenu()
	{
		if (menuView != null && menuView.isShown())
		{
			android.util.Log.d(TAG, "hide menu");
			rootLayout.removeView(menuView);
			menuView = null;
			return true;
		}

		return false;
	}

	/**
	 * Refuses while the menu overlay is shown, otherwise defers to whether the pager allows
	 * scrolling; true when no pager exists yet.
	 */
	public boolean canClose()
	{
		if (imagePager == null)
			return true;

		// cannot close while the menu overlay is shown
		if (menuView != null && menuView.isShown())
			return false;

		return imagePager.canPageScroll();
	}

	public void onScrolled(int distance)
	{
		// A scroll distance under 250 also hides the menu.
		if (distance < 250)
			hideMenu();
	}

	@Override
	public void onClose()
	{
		// A first close only hides an open menu; the next one fades the viewer out.
		if (hideMenu())
			return;
		
		close("", true);
	}

	@Override
	public void onTap()
	{
		if (interacted)
			return;

		interacted = true;
	}

}
