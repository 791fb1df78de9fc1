/*
 * Robolectric tests that drive the app's picture, video, web page, recorder, location and list
 * screens end to end against the stub server, from login through to the result each screen hands
 * back. The test plays the outside apps a screen calls. It reads the request with asked(), writes
 * the file at the address that request carries with write(), and then feeds a result back through
 * answer(). The order matters: asked() must run before answer(), and the file must be written
 * before the answer, because the screen reads that file once it gets the result. Static helpers
 * and the Media provider's static map are shared by every test in the class.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldalix.daokoudai.daokoujihua.AppTestBase;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.assort.AssortActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.LocationHelper;
import com.teldalix.daokoudai.daokoujihua.common.base.MediaRecorderManager;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.AccountInfoActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.BalanceUsableActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.RechargeWithdrawActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.CertificateActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.FansActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.SpaceStudentActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.news.AssistantActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.news.CommunityActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.CreditActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamCreateContentActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamCreateSummaryActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamCreateTipActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.LoginActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.TabMainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import stubserver.User;

public class CommonScreensJobsTest extends AppTestBase {
    /**
     * Action string of the crop request. asked() and lastAsked() compare a request's action
     * against it, and the avatar, certificate and twin-screen flows all expect it after the camera
     * or album answers.
     */
    static final String CROP = "com.android.camera.action.CROP";

    /** What the camera, album or crop app was asked for (the latest request); the test plays that app. */
    static IntentForResult asked(Activity activity, String action) {
        // Taking the request removes it from the shadow's record, so each request is read once. If
        // no request was started, the dereference on the next line fails the test. A request with
        // another action fails the assertion.
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        return asked;
    }

    /** Whether the latest request still unanswered is the given action. */
    static boolean lastAsked(Activity activity, String action) {
        // Peeking leaves the request in place. The null check covers the case where nothing was
        // started, for example after a cancelled camera, where the crop must not be asked for.
        IntentForResult last = shadowOf(activity).peekNextStartedActivityForResult();
        return last != null && action.equals(last.intent.getAction());
    }

    static String output(IntentForResult asked) {
        // The screen sets EXTRA_OUTPUT as a Uri, and getPath turns it into the file path that
        // write() fills. A request without that extra throws a NullPointerException here.
        return ((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
    }

    /** Writes the file the camera or crop app would write at the address it was given. */
    static byte[] write(IntentForResult asked, String content) throws Exception {
        // The bytes are returned so the caller can compare them with what the server later serves,
        // as the avatar test does with the cropped photo.
        byte[] bytes = content.getBytes("UTF-8");
        // Files.write creates the file or truncates an existing one, so a second write at the same
        // address replaces the content.
        Files.write(new File(output(asked)).toPath(), bytes);
        return bytes;
    }

    static void answer(Activity activity, IntentForResult asked, int code, Intent data) {
        // The shadow delivers the result to the activity's onActivityResult for the request
        // matching this intent.
        shadowOf(activity).receiveResult(asked.intent, code, data);
        // Idling the main looper runs the work the result posted, so the assertions after answer()
        // see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in user on the server. */
    static User me() {
        // The server user is looked up by the cached user's name, so a login must come first, or
        // getValue() has nothing to give.
        return server.user(UserCache.getInstance().getValue().getName());
    }

    static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream even when reading fails, and readAllBytes reads up
        // to the end of the response.
        try (InputStream in = new URL(url).openStream()) { return in.readAllBytes(); }
    }

    /** Account tab, then the header (clickable once the account has loaded). */
    static AccountInfoActivity accountInfo() {
        // Tab index 2 is the one that shows the account header.
        TabMainActivity tabs = loginAs("STUDENT");
        tabs.tabGroup.getChildAt(2).performClick();
        // The click is retried inside waitFor until some activity has been started, because the
        // header only responds once the account has loaded.
        waitFor("account loaded", () -> { tabs.findViewById(R.id.rl_account).performClick(); return shadowOf(tabs).peekNextStartedActivity() != null; });
        return next(tabs, AccountInfoActivity.class);
    }

    @Test
    public void avatarPictureIsTakenCroppedAndUploaded() throws Exception {
        AccountInfoActivity info = accountInfo();
        click(info, R.id.item0);
        // The screen is built through a controller from the intent the account screen started, so
        // it can be recreated later in the test.
        ActivityController<ImageActivity> screen = Robolectric.buildActivity(ImageActivity.class, next(info, ImageActivity.class).getIntent()).setup();

        click(screen.get(), R.id.dialog_top_btn);
        IntentForResult camera = asked(screen.get(), MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo must be on disk before recreation and the answer, since the screen reads it
        // from the address it gave the camera.
        write(camera, "photo");
        // The camera app takes the memory: the screen is recreated before the photo comes back.
        ImageActivity image = screen.recreate().get();
        // The camera answers with null data. The screen has to rely on the output address it kept
        // across recreation, and the next assertion checks that address reaches the crop request.
        answer(image, camera, Activity.RESULT_OK, null);
        IntentForResult crop = asked(image, CROP);
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
        // The avatar crop is asked for 160 pixels wide, while the certificate flow below asks for
        // 480.
        assertEquals(160, crop.intent.getIntExtra("outputX", 0));
        byte[] cropped = write(crop, "cropped photo");
        answer(image, crop, Activity.RESULT_OK, new Intent());

        // Finishing only follows the upload's answer, so the test waits for it instead of
        // asserting at once.
        waitFor("upload", image::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(image).getResultCode());
        String url = shadowOf(image).getResultIntent().getStringExtra("img_url");
        // The bytes served at the returned address equal the cropped file, and the server has
        // stored that same address as the user's picture.
        assertArrayEquals(cropped, fetch(url));
        assertEquals(url, me().picPath);
    }

    @Test
    public void certificatePictureIsHandedBackAndCancelsReturnNothing() throws Exception {
        AccountInfoActivity info = accountInfo();
        // The add button only exists once the certificate list has loaded.
        waitFor("certificates", () -> info.findViewById(R.id.iv_add) != null);
        click(info, R.id.iv_add);
        CertificateActivity certificate = next(info, CertificateActivity.class);
        click(certificate, R.id.iv_add);
        ImageActivity image = next(certificate, ImageActivity.class);
        click(image, R.id.dialog_mid_btn);
        IntentForResult album = asked(image, Intent.ACTION_PICK);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        answer(image, album, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = asked(image, CROP);
        assertEquals(picked, crop.intent.getData());
        assertEquals(480, crop.intent.getIntExtra("outputX", 0));
        write(crop, "cropped certificate");
        answer(image, crop, Activity.RESULT_OK, new Intent());
        // No wait is needed here: this flow finishes right after the crop answer and hands back
        // the local path instead of uploading.
        assertTrue(image.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(image).getResultCode());
        assertEquals(output(crop), shadowOf(image).getResultIntent().getStringExtra("img_path"));

        click(certificate, R.id.iv_add);
        image = next(certificate, ImageActivity.class);
        click(image, R.id.dialog_top_btn);
        // A cancelled camera must neither ask for a crop nor close the screen.
        answer(image, asked(image, MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        assertFalse(lastAsked(image, CROP));
        assertFalse(image.isFinishing());
        // The blank button closes the screen with result code -25, which differs from both
        // RESULT_OK (-1) and RESULT_CANCELED (0).
        click(image, R.id.dialog_blank_btn);
        assertTrue(image.isFinishing());
        assertEquals(-25, shadowOf(image).getResultCode());
    }

    @Test
    public void twinScreenReportsAFailedUploadWithThePicture() throws Exception {
        loginAs("STUDENT");
        User user = me();
        // The screen receives the upload address and a parameter list holding the string "token"
        // followed by the cached token.
        WindowActivity window = launch(WindowActivity.class, new Intent(RuntimeEnvironment.getApplication(), WindowActivity.class)
                .putExtra("img_url", server.baseUrl() + "daokoudai/uploadUserHeadPic")
                .putStringArrayListExtra("img_params", new ArrayList<>(List.of("token", UserCache.getInstance().getValue().getToken()))));
        click(window, R.id.dialog_top_btn);
        IntentForResult camera = asked(window, MediaStore.ACTION_IMAGE_CAPTURE);
        write(camera, "photo");
        answer(window, camera, Activity.RESULT_OK, null);
        IntentForResult crop = asked(window, CROP);
        assertEquals(160, crop.intent.getIntExtra("outputX", 0));
        write(crop, "cropped photo");
        // The server drops the user's tokens before the crop answer, so the upload started by that
        // answer is the one expected to fail.
        server.dropTokens(user);
        answer(window, crop, Activity.RESULT_OK, new Intent());
        waitFor("upload answer", window::isFinishing);
        // On that failure the screen returns -24 with the local cropped file's path, and the
        // user's picture is never set.
        assertEquals(-24, shadowOf(window).getResultCode());
        assertEquals(output(crop), shadowOf(window).getResultIntent().getStringExtra("img_path"));
        assertNull(user.picPath);
    }

    /** Two fingers spread apart on the view. */
    static void pinch(View view) {
        // One timestamp is used as the down time of every event, and each step's event time is
        // that timestamp plus the step.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The first finger keeps the default id 0, and the second gets id 1.
        fingers[1].id = 1;
        for (int step = 0; step < 4; step++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            // The fingers move apart by 30 each step: a goes 100, 70, 40, 10 and b goes 140, 170,
            // 200, 230, so their gap grows 40, 100, 160, 220.
            a.x = 100 - step * 30; a.y = 100;
            b.x = 140 + step * 30; b.y = 100;
            // Step 0 puts the first finger down, step 1 adds the second finger at pointer index 1
            // (shifted into the action's index bits), and steps 2 and 3 move both.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // At step 0 the event has one pointer, so only the first entry of each array is read.
            int count = step == 0 ? 1 : 2;
            // The remaining arguments set meta state and button state 0, x and y precision 1, and
            // device id, edge flags, source and flags 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step, action, count, fingers, new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /**
     * The scale is read from MSCALE_X of the view's image matrix: 1 for an identity matrix, and
     * above 1 once the image is enlarged.
     */
    static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void certificatesOfASpaceAreBrowsedAndZoomed() throws Exception {
        // The friend's two certificates are stored on the server with their pictures, so the
        // friend's space lists exactly two.
        User friend = server.addUser(newMobile(), "abc123", "STUDENT");
        String[] names = {"英语六级", "计算机二级"};
        for (int i = 0; i < 2; i++)
            friend.certificates.put(new JSONObject().put("certificateId", "c" + i).put("certificateName", names[i]).put("certificateLevel", "NATIONAL")
                    .put("certificatePicPath", server.storeFile("c" + i + ".png", ("picture " + i).getBytes("UTF-8"))).put("verified", true));
        TabMainActivity tabs = loginAs("STUDENT");
        // The friend follows the logged-in user, which is what puts the friend in that user's fans
        // list. It has to follow loginAs because me() needs a login.
        friend.following.add(me());
        tabs.tabGroup.getChildAt(2).performClick();
        waitFor("account loaded", () -> { tabs.findViewById(R.id.ll_fans).performClick(); return shadowOf(tabs).peekNextStartedActivity() != null; });
        FansActivity fans = next(tabs, FansActivity.class);
        ListView fansList = fans.findViewById(R.id.listview);
        // Header and footer views are subtracted from the count, so the wait ends at the first
        // real fan row.
        waitFor("fans", () -> fansList.getAdapter().getCount() > fansList.getHeaderViewsCount() + fansList.getFooterViewsCount());
        // The row view is built fresh from the adapter and its content area is clicked, which
        // opens the friend's space.
        fansList.getAdapter().getView(fansList.getHeaderViewsCount(), null, fansList).findViewById(R.id.ll_content).performClick();
        SpaceStudentActivity space = next(fans, SpaceStudentActivity.class);
        GridView grid = space.findViewById(R.id.gv);
        waitFor("certificates", () -> grid.getAdapter().getCount() == 2);
        // Clicking the second certificate opens the browser at page 2 of 2, so the right arrow is
        // hidden and the left one is shown.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_content).performClick();

        ContractBrowseActivity browse = next(space, ContractBrowseActivity.class);
        assertEquals("2 / 2", text(browse, R.id.pages));
        assertEquals("计算机二级", text(browse, R.id.imgName));
        assertEquals(View.VISIBLE, browse.findViewById(R.id.left).getVisibility());
        assertEquals(View.INVISIBLE, browse.findViewById(R.id.right).getVisibility());
        click(browse, R.id.left);
        assertEquals("1 / 2", text(browse, R.id.pages));
        assertEquals("英语六级", text(browse, R.id.imgName));
        assertEquals(View.INVISIBLE, browse.findViewById(R.id.left).getVisibility());
        ViewPager pager = browse.findViewById(R.id.viewer);
        ImageView page = (ImageView) pager.getChildAt(0);
        float before = scale(page);
        pinch(page);
        // The pinch must enlarge the page by more than half of its starting scale.
        assertTrue(scale(page) > before * 1.5f);
        click(browse, R.id.close);
        assertTrue(browse.isFinishing());

        // The photo screen is launched with no extras, and its picture must end up above scale 1.5
        // after the pinch.
        PhotoActivity photo = launch(PhotoActivity.class);
        ImageView picture = photo.findViewById(R.id.imageView);
        pinch(picture);
        assertTrue(scale(picture) > 1.5f);
    }

    /** The loan checklist from the dreams tab's loan calculator, its status loaded (the agreement link shown). */
    static DreamCreateSummaryActivity checklist(TabMainActivity tabs) {
        // Fragment 1 is the dreams tab, and its left action bar button opens the tip screen.
        tabs.fragments.get(1).getView().findViewById(R.id.actionbar_left).performClick();
        DreamCreateTipActivity tip = next(tabs, DreamCreateTipActivity.class);
        click(tip, R.id.tv_right);
        DreamCreateSummaryActivity summary = next(tip, DreamCreateSummaryActivity.class);
        TextView notice = summary.findViewById(R.id.tv_tip);
        // The text has finished loading once it is a Spanned holding at least one ClickableSpan,
        // the link the agreement test clicks.
        waitFor("agreement link", () -> notice.getText() instanceof Spanned && ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class).length > 0);
        return summary;
    }

    /** The phone's media store: the file (DATA column) of each content:// address. */
    public static class Media extends ContentProvider {
        static final Map<Uri, String> files = new HashMap<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns a one-row cursor with the DATA column, which is null for an address
         * not in the map.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            c.addRow(new Object[] {files.get(uri)});
            return c;
        }
        /**
         * Every address reports the type video/mp4.
         */
        @Override public String getType(Uri uri) { return "video/mp4"; }
        /**
         * Insert, delete and update change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The gallery's answer: a content:// address whose media row names a clip of the given length. */
    static Intent pickedClip(Activity screen, int seconds, String content) throws Exception {
        // The clip's file name comes from its length, so a 30-second clip is cache/30s.mp4, the
        // path the video test expects back.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), seconds + "s.mp4");
        Files.write(clip.toPath(), content.getBytes("UTF-8"));
        Uri picked = Uri.parse("content://media/external/video/media/" + seconds);
        Media.files.put(picked, clip.getPath());
        Robolectric.setupContentProvider(Media.class, "media");
        // Duration is stored in milliseconds as a string: 30 seconds gives "30000".
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, seconds * 1000 + "");
        // An 8 by 8 frame is registered at 1,000,000 microseconds (one second), giving the screen
        // a picture to use as the clip's cover.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return new Intent().setData(picked);
    }

    @Test
    public void videoIsRecordedWithinTheLimitOrPickedBetweenTenAndThirtySeconds() throws Exception {
        TabMainActivity tabs = loginAs("STUDENT");
        server.send(me(), "planUserIdentify", new JSONObject().put("loginName", "小明同学abc").put("realName", "张三").put("idCardCode", "320102199501011234"));
        DreamCreateSummaryActivity summary = checklist(tabs);
        ListView rows = summary.findViewById(R.id.listview);
        // Row 2 of the checklist opens the content screen that has the video button.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        DreamCreateContentActivity content = next(summary, DreamCreateContentActivity.class);
        click(content, R.id.bt_video);
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, next(content, VideoActivity.class).getIntent()).setup();
        click(screen.get(), R.id.dialog_top_btn);
        IntentForResult camera = asked(screen.get(), MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera is asked for at most 30 seconds and 20 << 20 = 20,971,520 bytes.
        assertEquals(30, camera.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        assertEquals(20L << 20, camera.intent.getLongExtra(MediaStore.EXTRA_SIZE_LIMIT, 0));
        write(camera, "recorded clip");
        // Recording takes the memory: the screen is recreated before the camera answers.
        VideoActivity video = screen.recreate().get();
        answer(video, camera, Activity.RESULT_OK, null);
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(output(camera), shadowOf(video).getResultIntent().getStringExtra("video_path"));

        click(content, R.id.bt_video);
        video = next(content, VideoActivity.class);
        click(video, R.id.dialog_mid_btn);
        // A 5-second clip is rejected with a toast and the screen stays open.
        answer(video, asked(video, Intent.ACTION_PICK), Activity.RESULT_OK, pickedClip(video, 5, "a short clip"));
        assertEquals("请选择时长在10~30秒以内的视频上传", toast());
        assertFalse(video.isFinishing());
        click(video, R.id.dialog_mid_btn);
        Intent picked = pickedClip(video, 30, "a 30 second clip");
        // A 30-second clip is accepted, so the upper bound is inclusive, and the screen hands back
        // the path from the media row's DATA column.
        answer(video, asked(video, Intent.ACTION_PICK), Activity.RESULT_OK, picked);
        assertTrue(video.isFinishing());
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "30s.mp4").getPath(), shadowOf(video).getResultIntent().getStringExtra("video_path"));
    }

    @Test
    public void videoUploadSendsThePickedClipAndItsCover() throws Exception {
        loginAs("STUDENT");
        VideoUploadActivity upload = launch(VideoUploadActivity.class);
        click(upload, R.id.dialog_mid_btn);
        // A 15-second clip is picked, which is within the 10 to 30 second range.
        answer(upload, asked(upload, Intent.ACTION_PICK), Activity.RESULT_OK, pickedClip(upload, 15, "a 15 second clip"));
        waitFor("upload", upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        Intent result = shadowOf(upload).getResultIntent();
        // video_url is a relative name served under the server's /files/ path, and its content is
        // the clip's text.
        assertEquals("a 15 second clip", new String(fetch(server.host() + "/files/" + result.getStringExtra("video_url")), "UTF-8"));
        // The cover written locally (img_path) must match the bytes uploaded to img_url.
        assertArrayEquals(Files.readAllBytes(new File(result.getStringExtra("img_path")).toPath()), fetch(result.getStringExtra("img_url")));
        assertFalse(result.getStringExtra("persistent_id").isEmpty());
    }

    @Test
    public void loanAgreementPageShowsTheCallersAddressAndWalksBack() {
        DreamCreateSummaryActivity summary = checklist(loginAs("STUDENT"));
        TextView notice = summary.findViewById(R.id.tv_tip);
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);

        WebPageBrowserWebWithTitleActivity page = next(summary, WebPageBrowserWebWithTitleActivity.class);
        assertEquals("借款协议", text(page, R.id.actionbar_middle));
        WebView web = page.findViewById(R.id.newer_guide_webview);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        // The back button stays hidden until the page has finished loading.
        assertEquals(View.GONE, page.findViewById(R.id.actionbar_left).getVisibility());
        // The WebView's part is played: the page loads, then the user follows a link in it.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow's history gets an entry first, so the screen sees one page behind it when the
        // load finishes.
        shadowOf(web).pushEntryToHistory("file:///android_asset/index.html");
        client.onPageFinished(web, "file:///android_asset/index.html");
        assertEquals(View.VISIBLE, page.findViewById(R.id.actionbar_left).getVisibility());
        // Returning true means the screen loads the link itself, as the next assertion shows.
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///android_asset/index.html#terms"));
        assertEquals("file:///android_asset/index.html#terms", shadowOf(web).getLastLoadedUrl());
        // A second history entry lets the first back click go back inside the web view instead of
        // closing the page.
        shadowOf(web).pushEntryToHistory("file:///android_asset/index.html#terms");
        click(page, R.id.actionbar_left);
        // One goBack call was made and the page is still open. The next click finishes the page
        // instead.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(page, R.id.actionbar_left);
        assertTrue(page.isFinishing());
    }

    @Test
    public void paymentPageReturnsAtTheCallersReturnAddress() throws Exception {
        // A teacher user with a real name and ID card is created and logged in through the login
        // screen by typing.
        User user = server.addUser(newMobile(), "abc123", "TEACHER");
        user.realName = "张三";
        user.idCard = "110101199001011234";
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_account, user.mobile);
        type(login, R.id.edit_psw, "abc123");
        click(login, R.id.bt_submit);
        TabMainActivity tabs = next(login, TabMainActivity.class);
        // A fast-pay card is bound through the server, and the address it returns is marked as
        // paid.
        server.markPaid(server.send(user, "bindCard", new JSONObject().put("bankCard", "6222020000000000001").put("isFastPay", true)).getString("url"));
        tabs.tabGroup.getChildAt(2).performClick();
        ListView rows = tabs.fragments.get(2).getView().findViewById(R.id.listview);
        // Every list row is built and the one labelled 可用余额 is clicked, repeating until the
        // account has loaded and that click opens a screen.
        waitFor("account loaded", () -> {
            for (int i = 0; i < rows.getCount(); i++)
                if (((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.settingbar_tv_left)).getText().toString().equals("可用余额"))
                    rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            return shadowOf(tabs).peekNextStartedActivity() != null;
        });
        BalanceUsableActivity balance = next(tabs, BalanceUsableActivity.class);
        click(balance, R.id.gorecharge);
        RechargeWithdrawActivity recharge = next(balance, RechargeWithdrawActivity.class);
        ListView banks = recharge.findViewById(R.id.lv_bank);
        waitFor("banks", () -> banks.getCount() > 0);
        // The amount is typed before a bank is chosen, because choosing the first bank opens the
        // payment page.
        type(recharge, R.id.et_operation_amount_value, "100");
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);

        WebPageBrowserWebNoTitleActivity page = next(recharge, WebPageBrowserWebNoTitleActivity.class);
        assertEquals("充值", text(page, R.id.actionbar_middle));
        WebView web = page.findViewById(R.id.webview);
        String url = page.getIntent().getStringExtra("url");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // With redirects off, the Location header is where the server would send the browser after
        // paying, and it must start at the caller's return address.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        String back = c.getHeaderField("Location");
        assertTrue(back, back.startsWith(page.getIntent().getStringExtra("returnUrl")));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A start at the page's own address leaves the page open. A start at the return address
        // finishes it with RESULT_OK and that address.
        client.onPageStarted(web, url, null);
        assertFalse(page.isFinishing());
        client.onPageStarted(web, back, null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(back, shadowOf(page).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void recordersRecordPlayBackAndPause() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera is registered with id 0, and the next call gives it a 480p
        // camcorder profile, so the recorder has a camera and a profile to open.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, 2, 0, 2, 2500000, 30, 640, 480, 3, 96000, 44100, 1));

        MovieRecorderActivity recorder = launch(MovieRecorderActivity.class);
        click(recorder, R.id.start_btn);
        ProgressBar progress = recorder.findViewById(R.id.progressBar);
        // Progress must reach 2 before the test checks the recorder's output path and state.
        waitFor("two seconds of recording", () -> progress.getProgress() >= 2);
        File file = recorder.recorderView.getOutputFile();
        assertEquals(file.getAbsolutePath(), shadowOf(MediaRecorderManager.getRecorder()).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(MediaRecorderManager.getRecorder()).getState());
        click(recorder, R.id.stop_btn);
        // Stopping resets progress to 0 and leaves no recorder in MediaRecorderManager.
        assertEquals(0, progress.getProgress());
        assertNull(MediaRecorderManager.getRecorder());
        // Media info with a 5000 ms duration lets the shadow player open the recorded file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(recorder, R.id.play_btn);
        assertTrue(recorder.mediaPlayer.isPlaying());
        click(recorder, R.id.pause_btn);
        assertFalse(recorder.mediaPlayer.isPlaying());

        MovieRecorder2Activity recorder2 = launch(MovieRecorder2Activity.class);
        // A device throws when an unprepared player is started: pause before any playback does nothing.
        shadowOf(recorder2.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        click(recorder2, R.id.pause_btn);
        assertFalse(recorder2.mediaPlayer.isPlaying());
        click(recorder2, R.id.start_btn);
        File file2 = recorder2.recorderView.getRecordFile();
        // Starting creates the record file at once, with a name beginning with "recording".
        assertTrue(file2.getName(), file2.exists() && file2.getName().startsWith("recording"));
        click(recorder2, R.id.stop_btn);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file2.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(recorder2, R.id.play_btn);
        assertTrue(recorder2.mediaPlayer.isPlaying());
        click(recorder2, R.id.pause_btn);
        assertFalse(recorder2.mediaPlayer.isPlaying());
        // On this screen a second pause resumes playback.
        click(recorder2, R.id.pause_btn);
        assertTrue(recorder2.mediaPlayer.isPlaying());
    }

    @Test
    public void positionIsTurnedIntoAnAddressByTheGeocodingServer() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last known fix, so the helper has a position to resolve
        // without waiting for updates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.0249);
        fix.setLongitude(121.4341);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        List<Object> said = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message is recorded as its what and obj joined by a space.
                said.add(msg.what + " " + msg.obj);
            }
        };
        // The location callback is left empty, so the test observes only the handler's messages.
        LocationHelper.getInstance(RuntimeEnvironment.getApplication()).requestLocation(handler, location -> { });
        waitFor("address", () -> said.size() == 2);
        // Two messages are expected, both with what 10: first "200r", then the address for the
        // fix.
        assertEquals(List.of("10 200r", "10 中国上海市闵行区东川路800号"), said);
    }

    static View firstRow(ListView list) {
        // The adapter builds a fresh view, with no view to reuse, for the first data row past the
        // headers. The row is not the one on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void hostScreensShowWhatTheirCodeLoads() {
        // Launching without a login only shows the login toast.
        launch(AssistantActivity.class);
        assertEquals("请先登录", toast());
        loginAs("STUDENT");
        AssistantActivity assistant = launch(AssistantActivity.class);
        ListView notices = assistant.findViewById(R.id.listview);
        // Exactly 11 notices must load, with headers and footers left out of the count.
        waitFor("notices", () -> notices.getAdapter().getCount() - notices.getHeaderViewsCount() - notices.getFooterViewsCount() == 11);
        assertEquals("[周**]为你站台，你的校友分上升了~", text(firstRow(notices), R.id.tv_name));
        assertEquals("你当前的校友分为[70]，距离免息仅差[10]~加油！", text(firstRow(notices), R.id.tv_content));
        CommunityActivity community = launch(CommunityActivity.class);
        assertEquals("社区动态", text(community, R.id.actionbar_middle));
        ListView articles = community.findViewById(R.id.listview);
        waitFor("articles", () -> articles.getAdapter().getCount() - articles.getHeaderViewsCount() - articles.getFooterViewsCount() == 11);
        assertEquals("中国制造，一直带动经济飞跃", text(firstRow(articles), R.id.tv_title));

        CreditActivity credit = launch(CreditActivity.class);
        assertEquals("信用", text(credit, R.id.actionbar_middle));

        AssortActivity assort = launch(AssortActivity.class);
        ExpandableListView list = assort.findViewById(R.id.elist);
        // The flat count holds every group plus 17 child rows from the expanded groups.
        assertEquals(17 + list.getExpandableListAdapter().getGroupCount(), list.getCount());
    }
}
