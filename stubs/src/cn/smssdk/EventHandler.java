// Stand-in for MobTech SMSSDK's EventHandler (not served on Maven Central): receives SMS events.
package cn.smssdk;

public class EventHandler {
    /**
     * @param event  one of the SMSSDK.EVENT_ values
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on success the event's data, on error the Throwable
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
