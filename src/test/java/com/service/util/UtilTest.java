/*
 * Tests PermissionRequestHelper's request and result dispatch for an activity and for a fragment,
 * and runs DimensGenerator as a separate JVM in a temporary folder. Every permission callback
 * appends "code granted" or "code denied [list]" to calls, so one ordered list checks which
 * callback ran for each request.
 */
package com.service.util;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.privalio.grabdoll.AppTestBase;

public class UtilTest extends AppTestBase {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own activity
     * and an empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final String[] both = {CAMERA, RECORD_AUDIO};
    private final List<String> calls = new ArrayList<>();

    private void request(int code) {
        PermissionRequestHelper.requestPermissions(activity, code, both,
                () -> calls.add(code + " granted"), list -> calls.add(code + " denied " + list));
    }

    private void request(Fragment fragment, int code) {
        PermissionRequestHelper.requestPermissions(fragment, code, both,
                () -> calls.add(code + " granted"), list -> calls.add(code + " denied " + list));
    }

    @Test
    public void permissionRequestDispatchesResults() {
        request(1);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(both, asked.requestedPermissions);
        // One permission is denied, so only the denied one, RECORD_AUDIO, reaches the denial
        // callback.
        PermissionRequestHelper.onRequestPermissionsResult(1, both, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // A second request with the same code is answered normally after the first has its result.
        request(1);
        PermissionRequestHelper.onRequestPermissionsResult(1, both, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(Arrays.asList("1 denied [" + RECORD_AUDIO + "]", "1 granted"), calls);
    }

    // held permissions, a double request, a fragment's pending code
    @Test
    public void permissionRequestBranches() {
        request(2);
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        request(2);
        // Repeating code 2 while its first request is still pending asks the system nothing new,
        // because the last recorded request is the same object.
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        // With both permissions denied, one denial lists both of them in request order.
        PermissionRequestHelper.onRequestPermissionsResult(2, both, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});

        Fragment fragment = new Fragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        request(fragment, 3);
        // This result for the fragment's code 3 adds no entry to calls, as the expected list
        // shows.
        PermissionRequestHelper.onRequestPermissionsResult(3, both, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // CAMERA is granted to the app before this second code-3 request, and the single code-3
        // entry names only RECORD_AUDIO.
        request(fragment, 3);

        shadowOf(activity.getApplication()).grantPermissions(RECORD_AUDIO);
        // With both permissions now held, code 4 reaches the granted callback without any result
        // being dispatched.
        request(4);
        assertEquals(Arrays.asList("2 denied [" + CAMERA + ", " + RECORD_AUDIO + "]",
                "3 denied [" + RECORD_AUDIO + "]", "4 granted"), calls);
    }

    // each integer dimen is scaled per width, other lines kept
    @Test
    public void dimensGeneratorWritesScaledCopies() throws Exception {
        File dir = temp.getRoot();
        String head = "<resources>\n    <!-- sizes -->\n";
        // Two integer dimens, 16dp and 100sp, plus a comment and the root tags that the generator
        // must copy unchanged.
        Files.writeString(new File(dir, "dimens.xml").toPath(),
                head + "    <dimen name=\"a\">16dp</dimen>\n    <dimen name=\"b\">100sp</dimen>\n</resources>\n");
        // The generator runs in its own process from target/classes, with the temp folder as its
        // working directory, so it reads dimens.xml from that folder and writes its copies there.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", new File("target/classes").getAbsolutePath(), DimensGenerator.class.getName())
                .directory(dir).redirectErrorStream(true).start();
        // The child's output is drained first so that it cannot block on a full pipe before
        // waitFor.
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        // Each row is a smallest width followed by the expected values for a and b. At 320, for
        // example, b goes from 100 to 78, and the same 0.78 factor turns a's 16 into 12.48, which
        // is written as 12.
        String[][] expected = {{"320", "12", "78"}, {"360", "14", "88"}, {"600", "23", "146"}};
        for (String[] e : expected) {
            // The comment and indentation are kept, and each output file ends with an extra blank
            // line after </resources>.
            assertEquals(head + "    <dimen name=\"a\">" + e[1] + "dp</dimen>\n    <dimen name=\"b\">" + e[2]
                            + "sp</dimen>\n</resources>\n\n",
                    Files.readString(new File(dir, "dimens_sw" + e[0] + ".xml").toPath()));
        }
    }
}
