// Stand-in for a Forge 1.20.1 dedicated server and its console: loads the mod as Forge does and lets players join, type commands, die and leave.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    public final MinecraftServer server = new MinecraftServer();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final boolean echo;

    /**
     * Loads the mod as Forge does: this server made current, the mod constructed under its @Mod id
     * (so it registers its own config and listeners), then the commands registered. With echo on,
     * everything a player is sent is printed.
     */
    public StandInServer(String modClass, boolean echo) throws ReflectiveOperationException {
        this.echo = echo;
        ServerLifecycleHooks.handleServerAboutToStart(server);
        Class<?> mod = Class.forName(modClass);
        ModLoadingContext.get().setActiveNamespace(mod.getAnnotation(Mod.class).value());
        mod.getConstructor().newInstance();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** An offline-mode player joins with no textures and logs in. */
    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server.m_129783_(), new GameProfile(id, name));
        if (echo)
            player.f_8906_ = new ServerGamePacketListenerImpl() {
                @Override
                public void m_9829_(Object packet) {
                    super.m_9829_(packet);
                    System.out.println(name + " <- " + (packet instanceof ClientboundSystemChatPacket chat ? chat.content() : packet));
                }
            };
        server.m_6846_().m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void op(String name) {
        ops.add(name);
    }

    /** Runs a typed command as the player, or as the console for null; a syntax error goes back to whoever typed it. */
    public void run(ServerPlayer player, String command) {
        boolean op = player == null || ops.contains(player.m_36316_().getName());
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, new CommandSourceStack(server, player, op ? 4 : 0));
        } catch (CommandSyntaxException e) {
            if (player == null)
                System.out.println(e.getMessage());
            else
                player.m_213846_(Component.m_237113_(e.getMessage()));
        }
    }

    /** The entity dies: returns its drops after the listeners had them. */
    public List<ItemEntity> die(LivingEntity entity) {
        List<ItemEntity> drops = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(entity, drops));
        return drops;
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null)
            throw new IllegalArgumentException("No player named " + name + " is online");
        return player;
    }

    private void console(String line) {
        String[] words = line.split(" +", 2);
        String name = words.length == 2 ? words[1] : "";
        if (line.startsWith("/"))
            run(null, line);
        else if (words[0].endsWith(":"))
            run(player(words[0].substring(0, words[0].length() - 1)), name);
        else switch (words[0]) {
            case "join" -> join(name);
            case "leave" -> server.m_6846_().m_11314_().remove(player(name));
            case "op" -> op(name);
            case "die" -> die(player(name)).forEach(drop -> System.out.println(name + " dropped " + drop.m_32055_().m_41720_().name()
                    + " named " + drop.m_32055_().m_41786_() + " with " + drop.m_32055_().m_41783_()));
            case "profile" -> {
                Collection<Property> textures = player(name).m_36316_().getProperties().get("textures");
                System.out.println(name + (textures.isEmpty() ? " has no textures" : "'s textures: " + textures.stream()
                        .map(texture -> "value " + texture.getValue() + ", signature " + texture.getSignature()).toList()));
            }
            default -> System.out.println("Unknown: " + line);
        }
    }

    /**
     * Loads the mod named by args[0], then acts on each line of standard input in order on the
     * server thread: join NAME, leave NAME, op NAME, NAME: /command, /command (the console),
     * die NAME, profile NAME, and wait SECONDS. It stops at the end of input.
     */
    public static void main(String[] args) throws Exception {
        StandInServer host = new StandInServer(args[0], true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String typed = line.trim();
            if (typed.startsWith("wait "))
                Thread.sleep((long) (Double.parseDouble(typed.substring(5)) * 1000));
            else if (!typed.isEmpty())
                host.server.execute(() -> {
                    try {
                        host.console(typed);
                    } catch (IllegalArgumentException e) {
                        System.out.println(e.getMessage());
                    }
                });
        }
        host.server.halt();
    }
}
