/*
 * Client entry point: loads the sound class so its registration runs first, then hooks the tick
 * tracker and the HUD layers that read its state.
 */
package orbital.gforces;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GForcesMod implements ClientModInitializer {
	public static final String MOD_ID = "gforces";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		GForceSounds.initialize();
		GForceTracker.register();
		GForceHudRenderer.register();
	}
}
