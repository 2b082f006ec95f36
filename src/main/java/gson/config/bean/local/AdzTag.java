package gson.config.bean.local;

/**
 * The A/B test tags of a rotation (rotaId) as the config data gives them.
 */
public class AdzTag {
    /**
     * There are only getters; nothing in this class sets the fields.
     */
    private int rotaId;
    private String rotaTest;
    private String groupTest;

    public int getRotaId() {
        return rotaId;
    }

    public String getRotaTest() {
        return rotaTest;
    }

    public String getGroupTest() {
        return groupTest;
    }
}
