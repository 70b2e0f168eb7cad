package de.zennovel.fpscounter.fpscounter;

import net.fabricmc.api.ModInitializer;

/**
 * Kept empty so that all setup happens in the client initializer.
 */
public class FpsCounter implements ModInitializer {
    @Override
    public void onInitialize() {
        // Nothing to do here; the counter is set up in FpsCounterClient
    }
}
