/*
 * Registers the /skin command tree and runs each subcommand. The set, url, random and clear
 * branches act on the command's own player, while the player branch, gated by requires with
 * m_6761_(2) on the source, does the same to a chosen target. Lookups through MojangAPI run on a
 * fresh thread per call. The entry is then saved through the shared SkinManager, and the apply and
 * message steps are queued back with execute, while clear works inline. Every executor returns 1
 * at once, before any lookup finishes.
 */
package com.synevio.skinrestoreforge.command;

import com.synevio.skinrestoreforge.SkinRestoreForge;
import com.synevio.skinrestoreforge.config.SkinConfig;
import com.synevio.skinrestoreforge.data.SkinEntry;
import com.synevio.skinrestoreforge.util.MojangAPI;
import com.synevio.skinrestoreforge.util.SkinApplier;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Random;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SkinCommand {

    /**
     * Sends a chat line to the player unless hideSkinMessages is on; every message in this class
     * goes through here, so turning it on suppresses success and error notices alike.
     */
    private static void notify(ServerPlayer player, String message) {
        if (SkinConfig.COMMON.hideSkinMessages.get())
            return;

        player.m_213846_(Component.m_237113_(message));
    }

    /**
     * Builds the whole tree under the literal skin in one register call; each subcommand is a then
     * branch, and arguments nest so that set only runs once a username word is given.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {

        event.getDispatcher().register(
                Commands.m_82127_("skin")

                        // /skin set <username>
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("username", StringArgumentType.word())
                                        .executes(ctx -> {
                                            // The player is captured before the thread starts, so
                                            // the background code and the queued task both act on
                                            // this same object.
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            String username = StringArgumentType.getString(ctx, "username");

                                            // A new thread per invocation keeps the two blocking
                                            // lookups off the thread that runs the command, which
                                            // lets the executor return 1 before they finish.
                                            new Thread(() -> {
                                                try {
                                                    String uuid = MojangAPI.fetchUUID(username);

                                                    // A null UUID means the name lookup found no
                                                    // account; the user is told and nothing is saved or
                                                    // applied.
                                                    if (uuid == null) {
                                                        notify(player, "\u00a7cCould not find that account.");
                                                        return;
                                                    }

                                                    MojangAPI.SkinResult result = MojangAPI.fetchSkinByUUID(uuid);

                                                    // A null result means the account resolved but no
                                                    // skin data came back, and it is handled the same
                                                    // way: message, then stop.
                                                    if (result == null) {
                                                        notify(player, "\u00a7cThat account has no skin.");
                                                        return;
                                                    }

                                                    SkinEntry entry = new SkinEntry(result.value, result.signature);
                                                    // The entry is written to disk first, keyed by the
                                                    // player's UUID, so the login handler can reapply it
                                                    // on the next login.
                                                    SkinRestoreForge.SKIN_MANAGER.save(player.m_20148_(), entry);

                                                    // Applying and notifying are queued through execute
                                                    // on the object from m_20194_, moving those steps
                                                    // off the lookup thread.
                                                    player.m_20194_().execute(() -> {
                                                        SkinApplier.applySkin(player, entry.value, entry.signature);
                                                        notify(player, "\u00a7aSkin set from account: " + username);
                                                    });

                                                } catch (Exception e) {
                                                    // Any exception from the lookups, the save or
                                                    // building the entry ends here with a generic
                                                    // message; exceptions thrown later inside the queued
                                                    // task are outside this block.
                                                    notify(player, "\u00a7cAn error occurred while fetching the skin.");
                                                }
                                            }).start();

                                            return 1;
                                        })
                                )
                        )

                        // /skin url <skinurl>
                        .then(Commands.m_82127_("url")
                                .then(Commands.m_82129_("skinurl", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            // greedyString takes the rest of the input, spaces
                                            // included, so a URL needs no quoting.
                                            String url = StringArgumentType.getString(ctx, "skinurl");

                                            new Thread(() -> {
                                                try {
                                                    // If this call returns null, reading result.value
                                                    // throws and the catch below reports it using the
                                                    // exception's message.
                                                    MojangAPI.SkinResult result = MojangAPI.fetchSignedFromUrl(url, false);
                                                    SkinEntry entry = new SkinEntry(result.value, result.signature);

                                                    SkinRestoreForge.SKIN_MANAGER.save(player.m_20148_(), entry);

                                                    player.m_20194_().execute(() -> {
                                                        SkinApplier.applySkin(player, entry.value, entry.signature);
                                                        notify(player, "\u00a7aSkin set from URL.");
                                                    });
                                                } catch (Exception e) {
                                                    // Unlike set, the error text includes
                                                    // e.getMessage(); when that is null, string
                                                    // concatenation prints the word null.
                                                    notify(player, "\u00a7cFailed to generate skin from URL: " + e.getMessage());
                                                }
                                            }).start();

                                            return 1;
                                        })
                                )
                        )

                        // /skin clear
                        .then(Commands.m_82127_("clear")
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();

                                    // Clear runs inline with no lookup. The stored file is deleted
                                    // first, so the next login applies nothing, and then
                                    // SkinApplier.clearSkin is called on the live player. If no
                                    // file existed, the deletion does nothing and the same message
                                    // is still sent.
                                    SkinRestoreForge.SKIN_MANAGER.delete(player.m_20148_());
                                    SkinApplier.clearSkin(player);

                                    notify(player, "\u00a7aYour original skin has been restored.");
                                    return 1;
                                })
                        )

                        // /skin random
                        .then(Commands.m_82127_("random")
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();

                                    // The pool is fixed at five names; nextInt(5) yields an index
                                    // from 0 to 4, so a roll of 0 picks the first entry and 4 the
                                    // last.
                                    String[] famousNames = {"Notch", "Dream", "Technoblade", "xQc", "Ph1LzA"};
                                    String randomName = famousNames[new Random().nextInt(famousNames.length)];

                                    new Thread(() -> {
                                        try {
                                            // Any failure in these steps, including reading fields
                                            // of a null result, lands in the empty catch, so the
                                            // player gets no message at all.
                                            String uuid = MojangAPI.fetchUUID(randomName);
                                            MojangAPI.SkinResult result = MojangAPI.fetchSkinByUUID(uuid);
                                            SkinEntry entry = new SkinEntry(result.value, result.signature);

                                            SkinRestoreForge.SKIN_MANAGER.save(player.m_20148_(), entry);

                                            player.m_20194_().execute(() -> {
                                                SkinApplier.applySkin(player, entry.value, entry.signature);
                                                notify(player, "\u00a7aYou got a random skin!");
                                            });
                                        } catch (Exception ignored) {}
                                    }).start();

                                    return 1;
                                })
                        )

                        // ===========================
                        // ADMIN / PLAYER-TARGETED
                        // ===========================

                        // /skin player <player>
                        .then(Commands.m_82127_("player")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .then(Commands.m_82127_("set")
                                                .then(Commands.m_82129_("username", StringArgumentType.word())
                                                        .executes(ctx -> {
                                                            // The target is resolved from the entity argument
                                                            // inside the executor, which only runs after the
                                                            // requires check on the player literal has passed.
                                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                                            String username = StringArgumentType.getString(ctx, "username");

                                                            new Thread(() -> {
                                                                try {
                                                                    String uuid = MojangAPI.fetchUUID(username);
                                                                    // Unlike the self-service set, a missing account or
                                                                    // skin ends silently, with no message to the target
                                                                    // or to the caller.
                                                                    if (uuid == null) return;

                                                                    MojangAPI.SkinResult result = MojangAPI.fetchSkinByUUID(uuid);
                                                                    if (result == null) return;

                                                                    SkinEntry entry = new SkinEntry(result.value, result.signature);
                                                                    // The entry is saved under the target's UUID, not
                                                                    // the caller's, so the target keeps this skin across
                                                                    // logins.
                                                                    SkinRestoreForge.SKIN_MANAGER.save(target.m_20148_(), entry);

                                                                    target.m_20194_().execute(() -> {
                                                                        SkinApplier.applySkin(target, entry.value, entry.signature);
                                                                        // Only the target is notified; the command's caller
                                                                        // gets no confirmation from this branch.
                                                                        notify(target, "\u00a7aYour skin was set by an admin.");
                                                                    });

                                                                } catch (Exception ignored) {}
                                                            }).start();

                                                            return 1;
                                                        })
                                                )
                                        )

                                        .then(Commands.m_82127_("url")
                                                .then(Commands.m_82129_("skinurl", StringArgumentType.greedyString())
                                                        .executes(ctx -> {
                                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                                            String url = StringArgumentType.getString(ctx, "skinurl");

                                                            new Thread(() -> {
                                                                try {
                                                                    // This follows the same flow as the self-service url
                                                                    // branch, except that every failure is swallowed
                                                                    // silently.
                                                                    MojangAPI.SkinResult result = MojangAPI.fetchSignedFromUrl(url, false);

                                                                    SkinEntry entry = new SkinEntry(result.value, result.signature);
                                                                    SkinRestoreForge.SKIN_MANAGER.save(target.m_20148_(), entry);

                                                                    target.m_20194_().execute(() -> {
                                                                        SkinApplier.applySkin(target, entry.value, entry.signature);
                                                                        notify(target, "\u00a7aYour skin was set by an admin.");
                                                                    });
                                                                } catch (Exception ignored) {}
                                                            }).start();

                                                            return 1;
                                                        })
                                                )
                                        )

                                        .then(Commands.m_82127_("clear")
                                                .executes(ctx -> {
                                                    // Mirrors /skin clear for the chosen target: it
                                                    // deletes the target's stored file, calls clearSkin
                                                    // on it, and messages only the target.
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");

                                                    SkinRestoreForge.SKIN_MANAGER.delete(target.m_20148_());
                                                    SkinApplier.clearSkin(target);

                                                    notify(target, "\u00a7aYour skin was cleared by an admin.");
                                                    return 1;
                                                })
                                        )
                                )
                        )
        );
    }
}
