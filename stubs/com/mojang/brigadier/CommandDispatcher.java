// Stand-in for Brigadier's dispatcher: runs the registered command whose literal was typed.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.literal, command);
    }

    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> command = commands.get(input);
        if (command == null || command.command == null) {
            // Brigadier throws CommandSyntaxException for an unknown command; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unknown or incomplete command");
        }
        return command.command.run(new CommandContext<>());
    }
}
