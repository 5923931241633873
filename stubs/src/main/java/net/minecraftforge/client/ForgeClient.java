// Stand-in for the Forge client: loads the named @Mod classes, then runs chat lines from standard input.
package net.minecraftforge.client;

import com.mojang.brigadier.CommandDispatcher;
import java.util.Scanner;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class ForgeClient {
	public static void main(String[] args) throws ReflectiveOperationException {
		FMLEnvironment.dist = Dist.CLIENT;
		for (String name : args) {
			Class<?> mod = Class.forName(name);
			if (mod.isAnnotationPresent(Mod.class)) {
				mod.getConstructor().newInstance();
			}
		}
		CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
		MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
		CommandSourceStack source = new CommandSourceStack(System.out::println);
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			String line = input.nextLine();
			if (!line.startsWith("/")) {
				System.out.println("<Player> " + line);
				continue;
			}
			try {
				dispatcher.execute(line.substring(1), source);
			} catch (IllegalArgumentException exception) {
				System.out.println(exception.getMessage() + ": " + line);
			}
		}
	}
}
