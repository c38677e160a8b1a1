package app.model;

/**
 * Recipe counts for each keto phase and in total, as summed over the keto_phases column.
 */
public class KetoCounts {
    private final int phase1Count;
    private final int phase2Count;
    private final int phase3Count;
    private final int allCount;

    public KetoCounts(int phase1Count, int phase2Count, int phase3Count, int allCount) {
        this.phase1Count = phase1Count;
        this.phase2Count = phase2Count;
        this.phase3Count = phase3Count;
        this.allCount = allCount;
    }

    public int getPhase1Count() {
        return phase1Count;
    }

    public int getPhase2Count() {
        return phase2Count;
    }

    public int getPhase3Count() {
        return phase3Count;
    }

    public int getAllCount() {
        return allCount;
    }
}
