package app.ads;

/**
 * Lazily created shared holder of registry, observer and volume.
 */
public final class SettingsManager
{

    public static SettingsManager instance;

    public ListenerRegistry2 registry;

    public VolumeObserver sessionData;

    public float volume = 0.0F;

    /**
     * Returns static instance.
     *
     * @return static instance
     */
    public static SettingsManager getInstance()
    {
        if (instance == null)
        {
            instance = new SettingsManager();
        }

        return instance;
    }
}
