// Stand-in for Brigadier's CommandDispatcher: registers command trees and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(roots, new StringReader(input), new CommandContext<>(source));
    }

    // Finds the child, visible to the source, that reads the next word, then goes on from it; the
    // node where the input ends runs its command.
    private int execute(List<? extends ArgumentBuilder<S, ?>> nodes, StringReader reader, CommandContext<S> context)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> node : nodes) {
            reader.setCursor(start);
            if (!node.getRequirement().test(context.getSource()) || !node.parse(reader, context)
                    || reader.canRead() && reader.peek() != ' ')
                continue;
            if (reader.canRead()) {
                reader.skip();
                return execute(node.getArguments(), reader, context);
            }
            if (node.getCommand() == null)
                break;
            return node.getCommand().run(context);
        }
        throw new CommandSyntaxException("Unknown or incomplete command at position " + start);
    }
}
