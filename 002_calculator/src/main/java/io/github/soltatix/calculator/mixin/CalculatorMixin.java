package io.github.soltatix.calculator.mixin;

import io.github.soltatix.calculator.CommandPolicy;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_408.class)
public abstract class CalculatorMixin {
	/**
	 * Zachyti "/calc" na zaciatku spracovania vstupu chatu: vysledok sa vypise len lokalne do chatu
	 * a povodne spracovanie (odoslanie na server) sa zrusi.
	 */
	@Inject(method = "handleChatInput(Ljava/lang/String;Z)V", at = @At("HEAD"), cancellable = true)
	private void calcul$localCommand(final String input, final boolean addToHistory, final CallbackInfo info) {
		if (!CommandPolicy.matches(input)) {
			return;
		}

		final class_310 client = class_310.method_1551();
		// The input is added to history before the response is printed, so up-arrow recall still
		// works for /calc.
		if (addToHistory) {
			client.field_1705.method_1743().method_1803(input);
		}
		// The result is only shown in the local chat and is never sent anywhere.
		client.field_1705.method_1743().method_1812(class_2561.method_43470(CommandPolicy.respond(input)));
		// Cancelling at HEAD prevents the original handler from sending "/calc" to the server.
		info.cancel();
	}
}
