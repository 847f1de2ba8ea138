/*
 * Robolectric tests of the food submission form: picking or sharing a photo, checking the fields,
 * and mailing the form through Mail to an in-process GreenMail SMTP server. Each test gets a fresh
 * server on a free port, which setUp points Mail at through system properties. It also gets a copy
 * of a drawable in a temporary folder, which the Gallery provider hands out as the photo behind
 * one content URI. submit clicks the button and polls the main looper until a new toast appears,
 * since the toast is the only outcome the form reports.
 */
package com.ralnevel.chowspots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubmitChowSpotsActivityTest {

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Gallery answers every URI the same way, so the id in this one is never looked at.
	 */
	private static final Uri PHOTO = Uri.parse("content://media/external/images/media/1");

	/** The gallery: answers the photo's URI with the path of a file that the test made. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; tests reassign it to swap the
		 * photo between submits.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A one-row cursor with only the DATA column, so a caller resolving the URI to a file
			// path gets this path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Opened read-only from the current path, so a stream read of the URI sees the same
			// file as the path lookup.
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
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
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Creates the login and mailbox that the form's mail must reach; the send test expects
		// this address as the one recipient.
		greenMail.setUser("submissions@mail.example", "PASSWORD_PLACEHOLDER");
		System.setProperty("mail.smtp.host", "127.0.0.1");
		// Mail.send reads these properties on each call, so they must be set before any submit;
		// they replace its default host and port.
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		Gallery.path = copyPhotoTo(folder.newFile("pizza.png")).getPath();
		// Registers Gallery under the media authority, so the PHOTO URI resolves to the file
		// copied just above.
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	private static File copyPhotoTo(File file) throws Exception {
		// The relative path is resolved from the working directory, so the tests must run from the
		// project root. REPLACE_EXISTING is needed because TemporaryFolder.newFile has already
		// created the target.
		Files.copy(Paths.get("res/drawable/manvfood.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	private static Intent share() {
		return new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, PHOTO);
	}

	private static void fill(Activity form, String email, String dish) {
		// Parallel arrays: each id gets the value at the same position.
		int[] ids = { R.id.etName, R.id.etEmail, R.id.etDishName, R.id.etDishPlase, R.id.etRestaurantLocation, R.id.etRestaurantState };
		String[] values = { "Ann", email, dish, "Joe's", "Austin", "Texas" };
		for (int i = 0; i < ids.length; i++)
			((EditText) form.findViewById(ids[i])).setText(values[i]);
	}

	/** Submits and waits for the toast that sendMail's thread posts. */
	private static String submit(Activity form) throws InterruptedException {
		// Counting toasts, not comparing text, keeps an earlier toast with the same message from
		// ending the wait.
		int shown = ShadowToast.shownToastCount();
		form.findViewById(R.id.btnSubmit).performClick();
		// Up to 300 rounds of 50 ms, about 15 seconds. On timeout the latest toast is returned, so
		// the caller's assertion fails instead of the test hanging.
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() == shown; i++) {
			Thread.sleep(50);
			// Idling runs what the sending thread posted to the main looper, which is where the
			// toast is shown.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void browsePicksAPhotoThatIsPreviewedAndKeptAcrossARotation() {
		ActivityController<SubmitChowSpotsActivity> controller = Robolectric.buildActivity(SubmitChowSpotsActivity.class).setup();
		// The click starts a chooser, so the picker intent has to be read out of its EXTRA_INTENT.
		controller.get().findViewById(R.id.btnBrowes).performClick();
		IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
		Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());

		// Feeds the URI back as the picker's result. recreate destroys and rebuilds the activity,
		// so the second check shows that the preview survives a rotation.
		shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
		assertNotNull(((ImageView) controller.get().findViewById(R.id.foodimg)).getDrawable());
		controller.recreate();
		assertNotNull(((ImageView) controller.get().findViewById(R.id.foodimg)).getDrawable());
	}

	@Test
	public void aSharedPhotoOpensTheFormWithItPicked() {
		// Resolving the share through the package manager checks that the manifest routes
		// image/png sends to the form.
		assertEquals(SubmitChowSpotsActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share(), 0).activityInfo.name);
		SubmitChowSpotsActivity form = Robolectric.buildActivity(SubmitChowSpotsActivity.class, share()).setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image Shared"));
		assertNotNull(((ImageView) form.findViewById(R.id.foodimg)).getDrawable());
	}

	@Test
	public void sendsTheFormWithThePhotoAttachedAndCloses() throws Exception {
		SubmitChowSpotsActivity form = Robolectric.buildActivity(SubmitChowSpotsActivity.class, share()).setup().get();
		fill(form, "ann@mail.example", "Pizza");
		assertEquals("Email was sent successfully.", submit(form));
		assertTrue(form.isFinishing());

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("submissions@mail.example", received[0].getAllRecipients()[0].toString());
		MimeMultipart parts = (MimeMultipart) received[0].getContent();
		// Mail.send inserts the text at index 0, so part 0 is the body and part 1 the photo under
		// its file name.
		assertTrue(parts.getBodyPart(0).getContent().toString().contains("Name of the Dish :Pizza"));
		assertEquals("pizza.png", parts.getBodyPart(1).getFileName());

		// A photo shared as a file, which the media store does not hold, is attached too
		Intent file = share().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Gallery.path)));
		form = Robolectric.buildActivity(SubmitChowSpotsActivity.class, file).setup().get();
		fill(form, "ann@mail.example", "Pizza");
		assertEquals("Email was sent successfully.", submit(form));
		// The server keeps both messages, so the second form's mail is at index 1.
		parts = (MimeMultipart) greenMail.getReceivedMessages()[1].getContent();
		assertEquals("pizza.png", parts.getBodyPart(1).getFileName());
	}

	@Test
	public void checksTheFormAndSendsNothingWhenItFails() throws Exception {
		SubmitChowSpotsActivity form = Robolectric.buildActivity(SubmitChowSpotsActivity.class).setup().get();
		// With the dish name empty and no photo, the missing-fields toast wins. With the fields
		// filled, the missing photo is reported.
		fill(form, "ann@mail.example", "");
		assertEquals("Enter Missing Fields.", submit(form));
		fill(form, "ann@mail.example", "Pizza");
		assertEquals("Select Image..", submit(form));

		form = Robolectric.buildActivity(SubmitChowSpotsActivity.class, share()).setup().get();
		// An address without @ is refused even though a photo was shared.
		fill(form, "ann.mail.example", "Pizza");
		assertEquals("Enter valid Email-Id.", submit(form));
		fill(form, "ann@mail.example", "Pizza");
		// A photo whose file lies in the app's own data directory must be refused like a missing
		// one.
		Gallery.path = copyPhotoTo(new File(form.getApplicationInfo().dataDir, "pizza.png")).getPath();
		assertEquals("Select Image..", submit(form));

		assertFalse(form.isFinishing());
		// None of the refused submits may have sent mail or closed the form.
		assertEquals(0, greenMail.getReceivedMessages().length);
		// A Mail with no recipient, sender or body returns false before building a session.
		assertFalse(new Mail("submissions@mail.example", "PASSWORD_PLACEHOLDER").send());

		Gallery.path = copyPhotoTo(folder.newFile("pie.png")).getPath();
		// The photo is valid again, so the form gets as far as sending, and the stopped server
		// makes the send fail.
		greenMail.stop();
		assertEquals("Email was not sent.", submit(form));
	}
}
