package com.nordanix.games.wwtbam5;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

import com.nordanix.android.wwtbam5.Main;

/**
 * Reads the accelerometer and orientation sensors.
 */
public class DeviceSensor implements SensorListener
{
    
    /** Minimum acceleration delta that counts as a shake. */
    private static float SHAKE_THRESHOLD = 6.0f;

    /** The Constant MIN_ACCEL_TIME_DELTA. */
    private final int MIN_ACCEL_TIME_DELTA = 100;

    /** The last time ms. */
    private long lastTimeMs = 0;

    /**
     * The accelerometer readings
     */
    private float[] m_accelerationValues;

    /**
     * The orientation readings.
     */
    private float[] m_orientationValues;

    /**
     * The system sensor manager.
     */
    private SensorManager m_sensorManager = null;

    /** The m_accel delta norm x. */
    private float m_accelDeltaNormX;
    
    /** The m_accel delta norm y. */
    private float m_accelDeltaNormY;
    
    /** The m_accel delta norm z. */
    private float m_accelDeltaNormZ;
    
    /** The m_accel delta norm. */
    private float m_accelDeltaNorm;

    /** The accel x_old. */
    private float accelX_old;
    
    /** The accel y_old. */
    private float accelY_old;
    
    /** The accel z_old. */
    private float accelZ_old;

    /** The accel x. */
    private float accelX;
    
    /** The accel y. */
    private float accelY;
    
    /** The accel z. */
    private float accelZ;

    /**
     * private constructor to prevent instantiation.
     *
     * @param activity the activity that gives the sensor service
     */
    private DeviceSensor(Main activity)
    {
        // Main.instance must already exist when open() is called, since the sensor service comes
        // from it.
        m_sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
        m_accelDeltaNormX = 0;
        m_accelDeltaNormY = 0;
        m_accelDeltaNormZ = 0;
        m_accelDeltaNorm = 0;

    }

    /**
     * Opens this sensor.
     *
     * @param start whether to start reading immediately
     * @return a valid instance, or null if reading could not be started.
     */
    public static DeviceSensor open(boolean start)
    {
        // The constructor never yields null; the only null result comes from a failed
        // startReading().
        DeviceSensor value = new DeviceSensor(Main.instance);
        if (value != null)
        {
            value.m_accelerationValues = null;
            value.m_orientationValues = null;
            if (start)
            {
                if (!value.startReading())
                {
                    value = null;
                }
            }
        }

        return value;
    }

    /**
     * Gets the pitch.
     *
     * @return the pitch
     */
    public float getPitch()
    {
        float pitch = 0;
        if (m_orientationValues != null)
        {
            pitch = m_orientationValues[1];
        }
        return pitch;
    }

    /**
     * Gets the roll.
     *
     * @return the roll
     */
    public float getRoll()
    {
        float roll = 0;
        if (m_orientationValues != null)
        {
            roll = m_orientationValues[2];
        }
        return roll;
    }

    /**
     * Gets the x.
     *
     * @return the x
     */
    public float getX()
    {
        float x = 0;
        if (m_accelerationValues != null)
        {
            x = m_accelerationValues[0];
        }
        return x;
    }

    /**
     * Gets the y.
     *
     * @return the y
     */
    public float getY()
    {
        float y = 0;
        if (m_accelerationValues != null)
        {
            y = m_accelerationValues[1];
        }

        return y;
    }

    /**
     * Gets the yaw.
     *
     * @return the yaw
     */
    public float getYaw()
    {
        float yaw = 0;
        if (m_orientationValues != null)
        {
            yaw = m_orientationValues[0];
        }
        return yaw;
    }

    /**
     * Gets the z.
     *
     * @return the z
     */
    public float getZ()
    {
        float z = 0;
        if (m_accelerationValues != null)
        {
            z = m_accelerationValues[2];
        }
        return z;
    }

    /**
     * Checks if is shaked.
     *
     * @return true, if is shaked
     */
    public boolean isShaked()
    {
        boolean shaked = true;

        if (m_accelerationValues == null || m_accelDeltaNorm <= SHAKE_THRESHOLD)
        {
            shaked = false;
        }
        return shaked;
    }

    /**
     * Checks if is shaked in x.
     *
     * @return true, if is shaked in x
     */
    public boolean isShakedInX()
    {
        boolean shaked = true;

        if (m_accelerationValues == null || m_accelDeltaNormX <= SHAKE_THRESHOLD)
        {
            shaked = false;
        }
        return shaked;
    }

    /**
     * Checks if is shaked in y.
     *
     * @return true, if is shaked in y
     */
    public boolean isShakedInY()
    {
        boolean shaked = true;

        if (m_accelerationValues == null || m_accelDeltaNormY <= SHAKE_THRESHOLD)
        {
            shaked = false;
        }
        return shaked;
    }

    /**
     * Checks if is shaked in z.
     *
     * @return true, if is shaked in z
     */
    public boolean isShakedInZ()
    {
        boolean shaked = true;

        if (m_accelerationValues == null || m_accelDeltaNormZ <= SHAKE_THRESHOLD)
        {
            shaked = false;
        }
        return shaked;
    }

    /*
     * (non-Javadoc)
     * @see android.hardware.SensorListener#onAccuracyChanged(int, int)
     */
    public void onAccuracyChanged(int sensor, int accuracy)
    {
    }

    /*
     * (non-Javadoc)
     * @see android.hardware.SensorListener#onSensorChanged(int, float[])
     */
    public void onSensorChanged(int sensor, float[] values)
    {

        if (sensor == SensorManager.SENSOR_ACCELEROMETER)
        {
            // The first accelerometer event only stores the array and the baseline readings, so
            // shake deltas start from the second event.
            if (m_accelerationValues != null)
            {
                int i;
                int length = values.length;

                // This branch cannot run because the outer check already ensures the array is
                // non-null.
                if (m_accelerationValues == null)
                {
                    m_accelerationValues = new float[length];
                }
                // no low pass filter
                for (i = 0; i < length; i++)
                {
                    m_accelerationValues[i] = values[i];
                }
                accelX_old = accelX;
                accelY_old = accelY;
                accelZ_old = accelZ;

                // Assumes at least three values; the old readings are the previous event's.
                accelX = values[0];
                accelY = values[1];
                accelZ = values[2];

                // calculate norm
                float deltaX = accelX - accelX_old;
                float deltaY = accelY - accelY_old;
                float deltaZ = accelZ - accelZ_old;

                // Each per-axis norm is the absolute change, e.g. 2.0 to -5.0 gives 7.0, above
                // SHAKE_THRESHOLD of 6.0.
                m_accelDeltaNormX = (float)Math.sqrt(deltaX * deltaX);
                m_accelDeltaNormY = (float)Math.sqrt(deltaY * deltaY);
                m_accelDeltaNormZ = (float)Math.sqrt(deltaZ * deltaZ);
                // Combined change magnitude; deltas of 4, 4 and 2 give 6, which does not count
                // since the test is strictly greater.
                m_accelDeltaNorm = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                        * deltaZ);

            }
            else
            {
                m_accelerationValues = values;
                accelX = values[0];
                accelY = values[1];
                accelZ = values[2];
            }
        }
        else if (sensor == SensorManager.SENSOR_ORIENTATION)
        {
            if (values != null)
            {
                int length = values.length;
                if (m_orientationValues == null)
                {
                    m_orientationValues = new float[length];
                }
                // no low pass filter
                for (int i = 0; i < length; i++)
                {
                    m_orientationValues[i] = values[i];
                }
            }
        }
    }

    /**
     * Start reading the sensor data.
     *
     * @return true if successful
     */
    public boolean startReading()
    {
        // The two sensor flags are summed into one bitmask so a single registration covers both.
        return m_sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER
                + SensorManager.SENSOR_ORIENTATION,
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * Stop reading the sensor data.
     */
    public void stopReading()
    {
        m_sensorManager.unregisterListener(this);
        // Clearing the arrays makes getters return 0 and shake checks false until new data
        // arrives.
        m_accelerationValues = null;
        m_orientationValues = null;
        m_accelDeltaNormX = 0;
        m_accelDeltaNormY = 0;
        m_accelDeltaNormZ = 0;
        m_accelDeltaNorm = 0;
    }
}
