/*
 * Robolectric tests of the map screen against a local HTTP server that serves a three-spot KML map
 * and its two icons from memory and counts the requests for each path. open starts UserSubmitted
 * with a map URL and polls the main looper until the overlay is added. That happens in the pool's
 * last task, after the map is parsed and every icon fetched. The tests check the parsed spots, the
 * drawn pixels and a tap, the cleanup after a map that can't be read, and ThreadPool.shutdownAll
 * cancelling running tasks.
 */
package com.ralnevel.chowspots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserSubmittedTest {

	private HttpServer server;
	private String base;
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/**
	 * Counted per path, so a test can show that an icon shared by two spots was fetched once.
	 */
	private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

	@Before
	public void startServer() throws Exception {
		// Port 0 binds any free port; base is built from the port actually bound, and the KML
		// reaches the icons through it.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			hits.merge(path, 1, Integer::sum);
			byte[] body = files.get(path);
			// Icons as octet-stream: on the JVM getContent() gives no stream for image/*
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			// An unknown path gets a 404 with no body (length -1), which makes the parse of
			// missing.kml fail.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		files.put("/red.png", Files.readAllBytes(Paths.get("res/drawable/readersubmittedfoodmap.png")));
		files.put("/blue.png", Files.readAllBytes(Paths.get("res/drawable/dinersdriveinsanddives.png")));
		// Two spots name the red style, so the third spot's icon can reuse the first one's
		// download.
		files.put("/map.kml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>Food map</name><description>All spots</description>"
				+ "<Style id=\"red\"><IconStyle><Icon><href>" + base + "/red.png</href></Icon></IconStyle></Style>"
				+ "<Style id=\"blue\"><IconStyle><Icon><href>" + base + "/blue.png</href></Icon></IconStyle></Style>"
				+ placemark("Big Diner", "&lt;b&gt;Burgers&lt;/b&gt;", "#red", "-118.0,34.0,0")
				+ placemark("Taco Stand", "Tacos", "#blue", "-112.0,33.0,0")
				+ placemark("Pie Shop", "Pies", "#red", "-122.0,38.0,0")
				+ "</Document></kml>").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Values go in as they stand, so a description must be given already escaped; the parser turns
	 * it back into markup.
	 */
	private static String placemark(String name, String description, String style, String coordinates) {
		return "<Placemark><name>" + name + "</name><description>" + description + "</description><styleUrl>" + style
				+ "</styleUrl><Point><coordinates>" + coordinates + "</coordinates></Point></Placemark>";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private ActivityController<UserSubmitted> open(String url) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSubmitted.class)
				.putExtra("Url", url).putExtra("Title", "\"Test\" Map");
		ActivityController<UserSubmitted> controller = Robolectric.buildActivity(UserSubmitted.class, intent).setup();
		MapView map = (MapView) controller.get().findViewById(R.id.mapView);
		// Up to 200 rounds of 50 ms. showSpots adds the overlay even when the map failed, so the
		// wait also ends for a missing map.
		for (int i = 0; i < 200 && map.getOverlays().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}

	/**
	 * Uses the same longitude-first conversion as UserSubmitted.toGeoPoint, so the pixel is where
	 * the icon's centre was drawn.
	 */
	private static Point pointOf(MapView map, PlacemarkDataSet spot) {
		String[] lonLat = spot.getCoordinates().split(",");
		GeoPoint point = new GeoPoint((int) (Double.parseDouble(lonLat[1]) * 1E6), (int) (Double.parseDouble(lonLat[0]) * 1E6));
		return map.getProjection().toPixels(point, null);
	}

	@Test
	public void showsTheSpotsOfTheKmlWithTheirIconsAndDetails() throws Exception {
		UserSubmitted activity = open(base + "/map.kml").get();
		assertEquals("\"Test\" Map", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(3, UserSubmitted.placemarkDataSet.size());
		assertEquals(2, UserSubmitted.styleHashMap.size());
		PlacemarkDataSet first = UserSubmitted.placemarkDataSet.get(0);
		assertEquals("Big Diner", first.getName());
		assertEquals("<b>Burgers</b>", first.getDescription());
		for (PlacemarkDataSet spot : UserSubmitted.placemarkDataSet)
			assertNotNull(spot.getName(), spot.getDrawable());
		// The third spot shares red, yet each icon URL was requested once.
		assertEquals(Integer.valueOf(1), hits.get("/red.png"));
		assertEquals(Integer.valueOf(1), hits.get("/blue.png"));

		MapView map = (MapView) activity.findViewById(R.id.mapView);
		// Renders the map into a bitmap; the pixel at each spot's point must be the colour at the
		// centre of that spot's icon.
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bitmap));
		int[] colours = { Color.rgb(211, 47, 47), Color.rgb(25, 118, 210), Color.rgb(211, 47, 47) };
		for (int i = 0; i < 3; i++) {
			Point p = pointOf(map, UserSubmitted.placemarkDataSet.get(i));
			assertEquals(colours[i], bitmap.getPixel(p.x, p.y));
		}

		Point taco = pointOf(map, UserSubmitted.placemarkDataSet.get(1));
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same pixel make a tap. The overlay answers it with that spot's
		// dialog, and the plain-text description passes through Html unchanged.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, taco.x, taco.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, taco.x, taco.y, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Taco Stand", shadowOf(dialog).getTitle().toString());
		assertEquals("Tacos", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void aMapThatCantBeReadLeavesNoSpotsAndLeavingShutsThePoolDown() throws Exception {
		// The list is static and outlives the activity, so this leftover spot tests that a failed
		// parse clears it.
		UserSubmitted.placemarkDataSet.add(new PlacemarkDataSet("Old spot", null, null, "1.0,2.0"));
		ActivityController<UserSubmitted> controller = open(base + "/missing.kml");
		// The title is set before loading starts, so it shows even though the map can't be read.
		assertEquals("\"Test\" Map", ((TextView) controller.get().findViewById(R.id.title)).getText().toString());
		assertTrue(UserSubmitted.placemarkDataSet.isEmpty());

		// destroy calls ThreadPool.shutdownAll. The private static pools map is read by
		// reflection, and the test waits up to 5 s because it may empty only after onDestroy
		// returns.
		controller.pause().stop().destroy();
		Field field = ThreadPool.class.getDeclaredField("pools");
		field.setAccessible(true);
		Map<?, ?> pools = (Map<?, ?>) field.get(null);
		for (int i = 0; i < 100 && !pools.isEmpty(); i++)
			Thread.sleep(50);
		assertTrue(pools.isEmpty());
	}

	@Test
	public void shutdownAllStopsEveryPoolEvenTwoMadeInTheSameMillisecond() throws Exception {
		// Sleeps a minute unless interrupted, so each task is still running when shutdownAll is
		// called.
		Runnable sleep = () -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
			}
		};
		// Made back to back, at least two of the pools are made within the same millisecond
		ThreadPool[] pools = { ThreadPool.getNewInstance(1), ThreadPool.getNewInstance(1), ThreadPool.getNewInstance(1) };
		Future<?>[] tasks = new Future<?>[pools.length];
		for (int i = 0; i < pools.length; i++)
			tasks[i] = pools[i].execute(sleep);
		// Each task gets up to 5 s to finish, and every one must report cancelled, so no pool may
		// be missed when two share a creation millisecond.
		ThreadPool.shutdownAll();
		for (Future<?> task : tasks) {
			for (int i = 0; i < 100 && !task.isDone(); i++)
				Thread.sleep(50);
			assertTrue(task.isCancelled());
		}
	}
}
