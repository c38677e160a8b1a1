package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of tips for a sub-category. The list starts empty, so it is never null.
 */
public class TipsPage {
    private String subCategory;
    private List<String> tips = new ArrayList<>();
    private int totalCount;

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Adds the tips of a following page after these ones.
     */
    public void append(TipsPage next) {
        tips.addAll(next.getTips());
    }
}
