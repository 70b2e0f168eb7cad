// Stand-in for Brigadier's command context: the source the command runs for.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    final S source;

    public CommandContext(S source) {
        this.source = source;
    }
}
