package com.garvedor.carryoverthehill.screens;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFileHandle;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garvedor.carryoverthehill.CarryOverTheHillGame;
import com.garvedor.carryoverthehill.desktop.DesktopLauncher;
import com.garvedor.carryoverthehill.desktop.DesktopMobileHelper;
import com.garvedor.carryoverthehill.helpers.PreferencesHelper;
import com.garvedor.carryoverthehill.screens.menu.LevelMenuScreen;

import org.junit.Assume;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the game in this JVM as DesktopLauncher does (with forceExit off) and drives it on the
 * render thread: input goes through the current screen's stage. Each test class runs in its own
 * JVM, with the preferences in a temporary home.
 */
public class GameHarness {
	public static CarryOverTheHillGame game;
	/** The mobile-helper calls, as "method argument". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private static volatile Throwable crash;

	static {
		try {
			System.setProperty("user.home", Files.createTempDirectory("coth-home").toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The preferences file of the game, to seed before start(). */
	public static Preferences preferences() {
		return new LwjglPreferences(new LwjglFileHandle(new File(".prefs/cothgamev0"), FileType.External));
	}

	public static void start() throws Exception {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 0.9.9 natives exist for x86 and x86_64 only, not " + arch, arch.matches("x86|i386|amd64|x86_64"));
		try {
			LwjglNativesLoader.load();
		} catch (Throwable t) {
			Assume.assumeNoException("the libGDX natives cannot load here", t);
		}
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				crash = e;
				e.printStackTrace();
			}
		});
		LwjglApplicationConfiguration config = DesktopLauncher.createConfiguration();
		config.forceExit = false;
		game = new CarryOverTheHillGame(new DesktopMobileHelper() {
			@Override
			public void buyInAppProduct(String productId) {
				calls.add("buyInAppProduct " + productId);
				super.buyInAppProduct(productId);
			}

			@Override
			public void shareFacebook(String text) {
				calls.add("shareFacebook " + text);
				super.shareFacebook(text);
			}

			@Override
			public void openUri(String uri) {
				calls.add("openUri " + uri);
				super.openUri(uri);
			}

			@Override
			public void showAlertBox(String title, String message, String buttonText) {
				calls.add("showAlertBox " + title + ": " + message);
				super.showAlertBox(title, message, buttonText);
			}

			@Override
			public void exitGame() {
				calls.add("exitGame");
			}
		});
		new LwjglApplication(game, config);
		waitFor("the level menu", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return game.getScreen() instanceof LevelMenuScreen;
			}
		});
	}

	/** Runs on the render thread, before the next frame is rendered, and waits for it. */
	public static <T> T onRender(final Callable<T> callable) {
		assertNull("the game crashed", crash);
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					result.set(callable.call());
				} catch (Throwable t) {
					error.set(t);
				}
				done.countDown();
			}
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS)) fail("the render thread did not answer" + (crash != null ? ": " + crash : ""));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (error.get() != null) throw new RuntimeException(error.get());
		return result.get();
	}

	public static void run(final Runnable runnable) {
		onRender(new Callable<Object>() {
			@Override
			public Object call() {
				runnable.run();
				return null;
			}
		});
	}

	/** Lets n frames be rendered. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) run(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			if (crash == null && Gdx.app != null && Boolean.TRUE.equals(onRender(condition))) return;
			assertNull("the game crashed", crash);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("waited in vain for " + what);
	}

	/** Leaves the screen (a game screen stores its cart as it hides), then empties the stored progress. */
	public static void resetPreferences() {
		show(new Runnable() {
			@Override
			public void run() {
				game.showMainMenuScreen();
			}
		});
		run(new Runnable() {
			@Override
			public void run() {
				PreferencesHelper.game.clear();
				PreferencesHelper.game.flush();
			}
		});
		calls.clear();
	}

	/** Runs a screen change on the render thread and lets it draw. */
	public static void show(Runnable change) {
		run(change);
		frames(2);
	}

	public static AbstractStageScreen screen() {
		return (AbstractStageScreen) game.getScreen();
	}

	public static Stage stage() {
		return screen().stage;
	}

	/** Touches the centre of the actor and lifts, through the stage, as a finger would. */
	public static void click(final Actor actor) {
		run(new Runnable() {
			@Override
			public void run() {
				Vector2 p = screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
				stage().touchDown((int) p.x, (int) p.y, 0, Buttons.LEFT);
				stage().touchUp((int) p.x, (int) p.y, 0, Buttons.LEFT);
			}
		});
		frames(2);
	}

	/** Screen coordinates of a point of the actor. */
	public static Vector2 screenPoint(Actor actor, float x, float y) {
		return stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
	}

	/** Touches a point of the actor, drags to another and lifts there. */
	public static void drag(final Actor actor, final float x1, final float y1, final float x2, final float y2) {
		run(new Runnable() {
			@Override
			public void run() {
				Vector2 p = screenPoint(actor, x1, y1);
				stage().touchDown((int) p.x, (int) p.y, 0, Buttons.LEFT);
				p = screenPoint(actor, x2, y2);
				stage().touchDragged((int) p.x, (int) p.y, 0);
				stage().touchUp((int) p.x, (int) p.y, 0, Buttons.LEFT);
			}
		});
		frames(2);
	}

	/** Opens the game screen of a road, with its map loaded as the shop loads it. */
	public static void showGameScreen(final int level, final int road) {
		show(new Runnable() {
			@Override
			public void run() {
				game.showShopMenuScreen(level, road);
			}
		});
		waitFor("the map to load", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return game.manager.update();
			}
		});
		show(new Runnable() {
			@Override
			public void run() {
				game.showGameScreen(level, road);
			}
		});
	}

	/** Presses and releases a key through the stage. */
	public static void key(final int keycode) {
		run(new Runnable() {
			@Override
			public void run() {
				stage().keyDown(keycode);
				stage().keyUp(keycode);
			}
		});
		frames(2);
	}

	public static <T extends Actor> List<T> findAll(final Class<T> type) {
		return onRender(new Callable<List<T>>() {
			@Override
			public List<T> call() {
				List<T> found = new ArrayList<T>();
				collect(stage().getRoot(), type, found);
				return found;
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child)) found.add((T) child);
			if (child instanceof Group) collect((Group) child, type, found);
		}
	}

	public static <T extends Actor> T find(Class<T> type) {
		List<T> all = findAll(type);
		if (all.isEmpty()) fail("no " + type.getSimpleName() + " on the stage");
		return all.get(0);
	}

	/** The first visible button or image that shows this region. */
	public static Actor withRegion(TextureRegion region) {
		List<Actor> found = allWithRegion(region);
		if (found.isEmpty()) fail("nothing shows the region " + region);
		return found.get(0);
	}

	/** The visible buttons and images that show this region, in stage order. */
	public static List<Actor> allWithRegion(TextureRegion region) {
		List<Actor> found = new ArrayList<Actor>();
		for (Actor actor : findAll(Actor.class)) {
			if (!visible(actor)) continue;
			Object drawable = null;
			if (actor instanceof Button) drawable = ((Button) actor).getStyle().up;
			if (actor instanceof Image) drawable = ((Image) actor).getDrawable();
			if (drawable instanceof TextureRegionDrawable && ((TextureRegionDrawable) drawable).getRegion() == region) found.add(actor);
		}
		return found;
	}

	public static Label label(String prefix) {
		for (Label label : findAll(Label.class)) {
			if (visible(label) && label.getText().toString().startsWith(prefix)) return label;
		}
		return null;
	}

	/** Waits up to 20 s of frames for a label that starts so. */
	public static Label waitForLabel(String prefix) {
		for (int i = 0; i < 120; i++) {
			Label found = label(prefix);
			if (found != null) return found;
			frames(10);
		}
		fail("no label " + prefix);
		return null;
	}

	public static Label labelMatching(String regex) {
		for (Label label : findAll(Label.class)) {
			if (visible(label) && label.getText().toString().matches(regex)) return label;
		}
		return null;
	}

	/** Lets the running fades (popups close in 0.3 s) end. */
	public static void settle() {
		frames(30);
	}

	public static boolean visible(Actor actor) {
		for (Actor a = actor; a != null; a = a.getParent()) {
			if (!a.isVisible()) return false;
		}
		return actor.getStage() != null;
	}
}
