package com.calvirix.root;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

/** Starts the game as Android does, with Robolectric as the host, and reads what reaches the engine stand-in. */
@RunWith(GameTest.Runner.class)
public abstract class GameTest {

	/** Leaves the classes that declare the game's native methods as they are, so that those reach libcocos2dcpp. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// Only these two classes are left uninstrumented. Any other class whose native methods
			// must reach the engine has to be added here.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotInstrumentClass("com.calvirix.root.root").doNotInstrumentClass("com.common.InAppManager").build();
		}
	}

	private final ByteArrayOutputStream engineOutput = new ByteArrayOutputStream();
	private PrintStream systemErr;
	protected ActivityController<root> controller;
	protected root game;

	@Before
	public void readEngineOutput() {
		systemErr = System.err;
		System.setErr(new PrintStream(engineOutput, true));
	}

	@After
	public void restoreSystemErr() {
		System.setErr(systemErr);
		// The captured output is replayed after the test so that it still shows up in the log.
		systemErr.print(engineOutput);
	}

	/** Android launches the game. */
	protected root launch() {
		// Every device has an ANDROID_ID, which IP_adMaster sends to its console; Robolectric leaves it unset
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8af3c2d19e5b7a04");
		// Each launch builds a new activity and takes it through create and resume. Static state
		// is carried over.
		controller = Robolectric.buildActivity(root.class).setup();
		return game = controller.get();
	}

	/** The C++ side calls one of root's static methods. */
	protected static Object callFromEngine(String name, Object... args) throws Exception {
		for (Method method : root.class.getDeclaredMethods()) {
			// Methods are matched by name and argument count only. Arguments are boxed, and invoke
			// unboxes them for primitive parameters.
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	protected static void idleMainLooper() {
		// Runs the tasks that are already posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** How often the engine stand-in printed this call, e.g. "nativeVideoAdFailed()". */
	protected long engineCalls(String call) {
		// Lines are compared whole, so "nativeDeliverPurchasedItem(2)" does not count "(20)".
		// Counts cover the whole test.
		return engineOutput.toString().lines().filter(call::equals).count();
	}
}
