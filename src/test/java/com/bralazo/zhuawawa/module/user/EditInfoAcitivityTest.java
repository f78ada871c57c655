/*
 * Drives the edit-profile screen opened from the user tab. It checks the prefilled nickname and
 * female choice, hands a picked avatar back through the image picker's result so the screen
 * uploads it, then changes nickname and sex and saves. Saving posts Auth/profile and closes the
 * screen, and the user tab shows the new nickname once the home screen resumes. All steps share
 * one screen and one UserTab, so they must run in this order.
 */
package com.bralazo.zhuawawa.module.user;

import static com.bralazo.zhuawawa.TestSupport.open;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bralazo.zhuawawa.R;
import com.jaiky.imagespickers.ImageSelectorActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import server.ApiServer;

/** J12 edit profile: a picked avatar posts Auth/uploadFace; nickname and sex post Auth/profile, close, and show on the user tab. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoAcitivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.reset();
    }

    @Test
    public void picksAvatarThenSavesNicknameAndSex() throws Exception {
        UserTab tab = new UserTab();
        EditInfoAcitivity edit = open(tab.tap(R.id.btnBianJi));
        EditText nick = edit.findViewById(R.id.edtNickName);
        assertEquals("抓娃娃达人", nick.getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.femaleGroupID)).isChecked());

        edit.findViewById(R.id.ivAvater).performClick();
        // The avatar tap starts the picker for a result. The recorded request is needed so a
        // result can be delivered to the same request code.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A small real file in the cache dir gives the upload something to send.
        File face = new File(edit.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(face.getPath());
        // RESULT_OK with the path list under EXTRA_RESULT is what the picker would return, and
        // receiving it is what triggers the Auth/uploadFace call.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT, picked));
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // ApiServer records the uploaded part as "file:" followed by the file name.
        assertEquals("file:face.png", ApiServer.lastParams("Auth/uploadFace").get("face"));

        nick.setText("新昵称");
        // Choosing male is what makes the posted sex "1" below.
        edit.findViewById(R.id.maleGroupID).performClick();
        // The title bar's custom text acts as the save button.
        edit.findViewById(R.id.bar_title_custom_tv).performClick();
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = ApiServer.lastParams("Auth/profile");
        assertEquals("新昵称", sent.get("user_nicename"));
        assertEquals("1", sent.get("sex"));
        // Pausing and resuming the home screen makes the tab fetch the user again. The reload is
        // asynchronous, so the test waits for the new nickname.
        tab.home.pause().resume();
        waitFor(() -> tab.text(R.id.tvNickName).equals("新昵称"));
        assertEquals("新昵称", tab.text(R.id.tvNickName));
    }
}
