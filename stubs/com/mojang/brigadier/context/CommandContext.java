// Stand-in for Brigadier's command context; the mod reads nothing from it.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
