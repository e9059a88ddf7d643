package mana.lang.event;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.LangString;
import mana.lang.reflection.MissingMemberException;

class EventHandlerTest {

	public static class Handler {
		static StringBuilder calls = new StringBuilder();

		public void onA(Object sender, EventArgs e) {
			calls.append("A");
		}

		public static void onB(Object sender, EventArgs e) {
			calls.append("B");
		}
	}

	@Test
	void methodListFromTextCallsEachMethodOnceAndRejectsUnknownEntries() {
		String type = Handler.class.getName();
		// The way the Serializer sets an event attribute such as onLoad="type:method".
		EventHandler handler = (EventHandler) LangString.toSimple(type + ":onA," + type + ":onB", EventHandler.class);
		Handler.calls.setLength(0);
		handler.invoke(this, new EventArgs());
		assertEquals("AB", Handler.calls.toString());

		// A bare name is looked up on the type named before it, as in "Handler:onLoad,onSave".
		handler = (EventHandler) LangString.toSimple(type + ":onA,onB", EventHandler.class);
		Handler.calls.setLength(0);
		handler.invoke(this, new EventArgs());
		assertEquals("AB", Handler.calls.toString());
		assertThrows(MissingMemberException.class, () -> new EventHandler().addMethods("onA"));
		assertThrows(MissingMemberException.class, () -> new EventHandler().addMethods(type + ":onC"));
	}
}
