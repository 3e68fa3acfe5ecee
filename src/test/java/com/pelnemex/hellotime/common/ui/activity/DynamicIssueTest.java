/*
 * Drives the dynamic-publishing screen under Robolectric against the test server, with user u1
 * signed in and the screen rebuilt before every test. tiles() reads back the photo list view's
 * items as LocalMedia. The main test picks two pictures, deletes the first one from its preview,
 * hands the preview's result back by hand, publishes, and then follows the post into the main
 * screen's dynamic feed, where the stored photo address must serve bytes. The shorter tests check
 * that empty text is refused with a toast and that cancelling finishes with result code 0.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelnemex.hellotime.common.ui.fragment.DynamicFragment;
import com.pelnemex.hellotime.model.bean.DynamicBean;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.pickPictures;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 31 to 33: publishing a dynamic with text and photos, previewing and removing a photo, and
 * cancelling.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicIssueTest {
    private DynamicIssueActivity issue;
    private View photos;

    @Before
    public void open() throws Exception {
        // The server starts before signIn and before the screen is built, so the screen is created
        // with u1 already signed in.
        TestServer.start();
        signIn("u1");
        issue = Robolectric.buildActivity(DynamicIssueActivity.class).setup().get();
        photos = issue.findViewById(R.id.rv_images);
    }

    @SuppressWarnings("unchecked")
    private List<LocalMedia> tiles() {
        // Unchecked cast: the test relies on the photo view's items being LocalMedia entries.
        return (List<LocalMedia>) items(photos);
    }

    @Test
    public void photosArePickedPreviewedAndRemovedThenPublished() throws Exception {
        // Nothing is picked yet, so tile 0 is the tile that opens the picker.
        click(row(photos, 0));
        pickPictures(issue, "a.png", "b.png");
        // Two pictures give three tiles because one non-photo tile stays in the list: 2 + 1 = 3.
        assertEquals(3, tiles().size());
        assertTrue(tiles().get(0).getPath().endsWith("a.png"));

        // Tile 0 is now the photo a.png, so this tap opens the preview instead of the picker.
        click(row(photos, 0));
        Intent preview = shadowOf(issue).getNextStartedActivityForResult().intent;
        assertEquals(ImagePreiewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreiewActivity previewScreen = Robolectric.buildActivity(ImagePreiewActivity.class, preview).setup().get();
        click(previewScreen.findViewById(R.id.tv_delete));
        // Robolectric does not pass results between these activities, so the preview's result code
        // and intent are delivered by hand. Without this step the count would stay at 3.
        shadowOf(issue).receiveResult(preview, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());
        assertEquals(2, tiles().size());
        // With a.png gone, b.png moves to the front.
        assertTrue(tiles().get(0).getPath().endsWith("b.png"));

        click(issue.findViewById(R.id.tv_release));
        waitUntil(issue::isFinishing);
        // Publishing finishes with result code 1, while cancelling finishes with 0.
        assertEquals(1, shadowOf(issue).getResultCode());

        MainActivity3 main = Robolectric.buildActivity(MainActivity3.class).setup().get();
        click(main.findViewById(R.id.ll_dynamic));
        View feed = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DynamicFragment).findFirst().get().getView().findViewById(R.id.rv);
        // Four feed items are taken as the point where the new post has arrived, and item 0 is
        // then read as that post.
        waitUntil(() -> items(feed).size() == 4);
        String photo = ((DynamicBean.DataBean.DataListBean) items(feed).get(0)).getImagesPath();
        assertFalse(photo.contains("@"));
        // Reading at least one byte shows that the stored photo address really serves content.
        try (InputStream in = new URL(photo).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void nothingToPublishIsRefused() {
        ((EditText) issue.findViewById(R.id.ed_content)).setText("");
        click(issue.findViewById(R.id.tv_release));

        assertEquals("内容不能为空!", latestToast());
        // A refused publish leaves the screen open.
        assertFalse(issue.isFinishing());
    }

    @Test
    public void cancelClosesWithoutPublishing() {
        ((EditText) issue.findViewById(R.id.ed_content)).setText("草稿");
        click(issue.findViewById(R.id.tv_cancel));

        assertTrue(issue.isFinishing());
        // Cancel finishes even though text was entered, and its result code of 0 tells the caller
        // that nothing was published.
        assertEquals(0, shadowOf(issue).getResultCode());
    }
}
