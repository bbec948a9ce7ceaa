import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
	private final String address;
	private final String payload;

	SmsSender(String address, String payload) {
		this.address = address;
		this.payload = payload;
	}

	public final void run() {
		MessageConnection each = null;
		try {
			Object o = null;
			each = (MessageConnection)Connector.open(address);
			TextMessage sender = (TextMessage)each.newMessage("text");
			sender.setAddress(address);
			sender.setPayloadText(payload);
			each.send(sender);
			GameCanvas.onSent();
			GameCanvas.smsResult = 5;
		} catch (Exception e) {
			GameCanvas.smsResult = 6;
		} finally {
			try {
				each.close();
			} catch (Exception e) {
			}
		}
	}
}
