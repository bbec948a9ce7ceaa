/*
 * Sends one text message, meant to run on its own thread. run opens a message connection on the
 * given address, uses that same address as the recipient, and sends the payload. On success it
 * calls GameCanvas.onSent and sets GameCanvas.smsResult to 5; any exception sets the result to 6.
 */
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
		MessageConnection connection = null;
		try {
			connection = (MessageConnection)Connector.open(address);
			TextMessage message = (TextMessage)connection.newMessage("text");
			message.setAddress(address);
			message.setPayloadText(payload);
			connection.send(message);
			GameCanvas.onSent();
			GameCanvas.smsResult = 5;
		} catch (Exception e) {
			GameCanvas.smsResult = 6;
		} finally {
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
	}
}
