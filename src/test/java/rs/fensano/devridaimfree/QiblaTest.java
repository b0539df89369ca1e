/*
 * Checks the qibla compass from a simulated location in Sarajevo and flat-phone sensor readings.
 * Robolectric's shadows supply the location, an accelerometer and a magnetometer. The needle must
 * end rotated to the qibla bearing less the heading, and the dial by minus the heading.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class QiblaTest extends AppTest {

    /**
     * Takes the view's animation 1 ms after its end. In a rotation matrix MSKEW_Y is the sine and
     * MSCALE_X the cosine, so atan2 gives the angle: sin 0.5 with cos 0.866 gives 30°.
     */
    static float rotation(View view) {
        Animation animation = view.getAnimation();
        Transformation transformation = new Transformation();
        animation.getTransformation(animation.getStartTime() + animation.getDuration() + 1, transformation);
        float[] m = new float[9];
        transformation.getMatrix().getValues(m);
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    /**
     * Sends one event to every listener of the sensor, stamped with the current nanoTime.
     */
    static void send(SensorManager manager, Sensor sensor, float... values) {
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void theNeedlePointsToTheQiblaLessTheHeading() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location sarajevo = new Location(LocationManager.GPS_PROVIDER);
        sarajevo.setLatitude(43.86);
        sarajevo.setLongitude(18.41);
        sarajevo.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(sarajevo);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);

        Activity activity = tap(returningUser(10), "Qibla");
        assertTrue(screen(activity), screen(activity).contains("43.86°/18.41°"));

        // lying flat, the top of the phone 30° east of magnetic north
        double heading = Math.toRadians(30);
        for (int i = 0; i < 200; i++) { // the readings pass a low-pass filter
            send(sensors, accelerometer, 0f, 0f, 9.81f);
            // The horizontal field components are -20·sin 30° = -10 and 20·cos 30° ≈ 17.32, with
            // gravity along z. That puts magnetic north 30° off the phone's top.
            send(sensors, magnetometer, (float) (-20 * Math.sin(heading)), (float) (20 * Math.cos(heading)), -40f);
        }

        // the Qibla from Sarajevo is at 134.77°, worked out from the great circle to Makkah
        assertEquals(134.77 - 30, rotation(activity.findViewById(R.id.qibla_needle)), 1);
        // The dial turns the other way, by the heading.
        assertEquals(-30, rotation(activity.findViewById(R.id.compass_dial)), 1);

        // the system makes the accuracy dialog again when the phone turns; the app opens its main screen
        activity = tap(activity, "Accuracy", "<rotate>");
        // After the rotation, the main screen shows Sarajevo, the place of returningUser(10).
        assertTrue(screen(activity), screen(activity).contains("Sarajevo"));
    }
}
