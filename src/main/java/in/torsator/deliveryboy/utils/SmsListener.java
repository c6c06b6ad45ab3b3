/*
 * Declares one callback, messageReceived, that hands message text to its implementer.
 */
package in.torsator.deliveryboy.utils;

public interface SmsListener {
   public void messageReceived(String messageText);
}
