/*
 * Registers a client-side /calc command that evaluates the rest of the typed line with
 * ExpressionEvaluator and reports the result, or the evaluator's error message, back to the
 * command source.
 */
package io.github.soltatix.calculator;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("calcul")
public final class Main {
    public Main() {
        // The instance is put on the event bus only on the client, so commands is never invoked
        // elsewhere.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.register(this);
        }
    }

    @SubscribeEvent
    public void commands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("calc")
                .executes(ctx -> {
                    // A bare /calc with no argument only shows usage and returns 0.
                    ctx.getSource().m_81352_(Component.m_237113_("Usage: /calc <expression>"));
                    return 0;
                })
                .then(Commands.m_82129_("expression", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            try {
                                double result = ExpressionEvaluator.evaluate(StringArgumentType.getString(ctx, "expression"));
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Result: " + result), false);
                            } catch (IllegalArgumentException ex) {
                                ctx.getSource().m_81352_(Component.m_237113_("Invalid expression: " + ex.getMessage()));
                            }
                            // Returns 1 whether the evaluation succeeded or reported an error.
                            return 1;
                        })));
    }
}
