/*
 * Tests the Forge side of the calculator on the stubs: load sets the side, constructs Main and
 * posts RegisterClientCommandsEvent to a fresh dispatcher, so each dispatcher holds only what was
 * registered on that post. Every message sent to the source lands in the chat list, and the other
 * tests call ExpressionEvaluator directly.
 */
package io.github.soltatix.calculator;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Test;

class MainTest {
    private static CommandDispatcher<CommandSourceStack> load(Dist dist) throws ReflectiveOperationException {
        FMLEnvironment.dist = dist;
        // MinecraftForge.EVENT_BUS is static, so any listener an earlier load left on it also
        // receives this post.
        new Main();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        return dispatcher;
    }

    @Test
    void calcAnswersInChatOnTheClientOnly() throws ReflectiveOperationException {
        List<String> chat = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(chat::add);
        CommandDispatcher<CommandSourceStack> server = load(Dist.DEDICATED_SERVER);
        // The stub dispatcher throws this when no node matches, so on the dedicated server side no
        // calc command was registered.
        assertThrows(IllegalArgumentException.class, () -> server.execute("calc 1", source));

        CommandDispatcher<CommandSourceStack> client = load(Dist.CLIENT);
        assertEquals(1, client.execute("calc 2+3*4", source));
        assertEquals(1, client.execute("calc (1 + 2) * (3 - 1) / 4", source));
        assertEquals(0, client.execute("calc", source));
        // A failed evaluation still returns 1; the error goes to chat instead of out of execute.
        assertEquals(1, client.execute("calc 1/0", source));
        assertEquals(List.of("Result: 14.0", "Result: 1.5", "Usage: /calc <expression>",
                "Invalid expression: Division by zero"), chat);
    }

    @Test
    void evaluatorIsLeftAssociativeAndDropsWhitespace() {
        // Right association would give 8-(3-2)=7 and 8/(4/2)=4.
        assertEquals(3.0, ExpressionEvaluator.evaluate("8-3-2"));
        assertEquals(1.0, ExpressionEvaluator.evaluate("8/4/2"));
        // 5005 characters pass here but the 4097-character sum below is too long, so the length
        // limit counts only what is left without spaces.
        assertEquals(12.0, ExpressionEvaluator.evaluate(" ".repeat(5000) + "1 2"));
    }

    @Test
    void evaluatorNamesEachError() {
        Map.of("1/0", "Division by zero",
                "(1+2", "Mismatched parentheses",
                "(".repeat(129) + "1" + ")".repeat(129), "Too many nested parentheses",
                "1+".repeat(2048) + "1", "Expression is too long",
                "9".repeat(400), "Result is not finite",
                "1.2.3", "Invalid number",
                "-3", "Invalid expression",
                "2)", "Invalid expression")
                .forEach((input, message) -> assertEquals(message, assertThrows(IllegalArgumentException.class,
                        () -> ExpressionEvaluator.evaluate(input)).getMessage(), input));
    }
}
