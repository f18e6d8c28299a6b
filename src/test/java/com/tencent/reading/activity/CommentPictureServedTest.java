package com.tencent.reading.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.R;
import com.tencent.reading.mediaselector.view.MediaGridActivity;
import com.tencent.reading.mediaselector.view.MediaImagePreviewActivity;
import com.tencent.reading.ui.CommentViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentPictureServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        CommentViewServedTest.pointAtCommentJobs();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Signed in, the comment screen's publish dialog's picture button opens the phone's pictures (MediaGridActivity);
    // the picture tapped there, the second of two, and confirmed in its preview is attached to the comment. Sent, that
    // picture is uploaded (uploadPic) and the comment posted with it (shareQQNewsPic): the server lists the comment with
    // its picture, and so does the screen.
    @Test
    public void aCommentWithAPictureIsPostedAndListedWithIt() throws Exception {
        // The phone holds two pictures in its media store, the newer first, and the app may read them.
        int[][] sizes = {{64, 48}, {50, 70}};
        for (int i = 0; i < 2; i++) {
            DevicePictures.pictures[i] = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera/harbour" + i + ".png");
            DevicePictures.pictures[i].getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(DevicePictures.pictures[i])) {
                Bitmap picture = Bitmap.createBitmap(sizes[i][0], sizes[i][1], Bitmap.Config.ARGB_8888);
                picture.eraseColor(i == 0 ? Color.BLUE : Color.RED);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Robolectric.buildContentProvider(DevicePictures.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        SplashActivity splash = ServedStart.start().get();
        CommentViewServedTest.signIn(splash);
        CommentViewActivity comments = CommentViewServedTest.openComments(splash);
        View screen = comments.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> CommentServedTest.texts(screen).contains("This logbook belongs in the harbour museum.")));
        comments.mCommentListMgr.getCommentView().getWritingCommentView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog publish = ((DialogFragment) comments.getFragmentManager().findFragmentByTag("PublishDialogFragment")).getDialog();
        String mine = "The keeper's own sketch of the light.";
        ((EditText) publish.findViewById(R.id.input)).setText(mine);
        // The user's taps come half a second apart at least (the app drops a closer one, on the wall clock).
        Thread.sleep(500);
        publish.findViewById(R.id.input_gallery).performClick();

        MediaGridActivity grid = Robolectric.buildActivity(MediaGridActivity.class, CommentViewServedTest.started(MediaGridActivity.class)).setup().get();
        RecyclerView pictures = grid.findViewById(R.id.image_grid);
        assertTrue(ServedStart.idleUntil(() -> images(pictures).size() == 2));
        Thread.sleep(500);
        images(pictures).get(1).performClick();
        MediaImagePreviewActivity preview = Robolectric.buildActivity(MediaImagePreviewActivity.class,
                CommentViewServedTest.started(MediaImagePreviewActivity.class)).setup().get();
        Thread.sleep(500);
        preview.findViewById(R.id.bottom_select_button).performClick();
        assertTrue(ServedStart.idleUntil(() -> ((ImageView) publish.findViewById(R.id.attached_image_preview)).getDrawable() != null));

        Thread.sleep(500);
        publish.findViewById(R.id.btn_send).performClick();
        assertTrue(ServedStart.idleUntil(() -> posted(mine) != null && posted(mine).containsKey("pic")));
        JSONObject picture = posted(mine).getJSONArray("pic").getJSONObject(0);
        assertTrue(picture.getString("url"), picture.getString("url").startsWith(CommentViewServedTest.server.getUrl() + "uploads/"));
        // The second picture, the one taller than wide.
        assertTrue(picture.toJSONString(), picture.getIntValue("height") > picture.getIntValue("width"));
        assertTrue(ServedStart.idleUntil(() -> CommentServedTest.texts(screen).contains(mine)
                && CommentViewServedTest.row(screen, mine).findViewById(R.id.icon_pic).isShown()));
    }

    /** The comment of the first article that the server lists with the text, or null. */
    private static JSONObject posted(String text) throws Exception {
        for (Object thread : CommentViewServedTest.served("getQQNewsComment?article_id=C0001").getJSONObject("comments").getJSONArray("new")) {
            JSONObject comment = ((com.alibaba.fastjson.JSONArray) thread).getJSONObject(0);
            if (text.equals(comment.getString("reply_content"))) {
                return comment;
            }
        }
        return null;
    }

    /** The pictures a grid shows, in its order. */
    private static List<View> images(RecyclerView grid) {
        List<View> images = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.image) != null) {
                images.add(grid.getChildAt(i).findViewById(R.id.image));
            }
        }
        return images;
    }

    /** The phone's media store (content://media), holding two pictures, as a device's answers the app's queries. */
    public static class DevicePictures extends ContentProvider {
        static File[] pictures = new File[2];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT, _data TEXT,"
                    + " date_added INTEGER, mime_type TEXT, _size INTEGER)");
            for (int i = 0; i < pictures.length; i++) {
                db.execSQL("INSERT INTO images VALUES (?, 'camera', 'Camera', ?, ?, 'image/png', ?)",
                        new Object[] {i + 1, pictures[i].getPath(), 1715000000 - i, pictures[i].length()});
            }
            // The media store puts the app's selection in parentheses, which its GROUP BY clause counts on.
            return db.rawQuery("SELECT " + TextUtils.join(", ", projection) + " FROM images WHERE (" + selection + ")"
                    + (sortOrder == null ? "" : " ORDER BY " + sortOrder), selectionArgs);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
