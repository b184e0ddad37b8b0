/*
 * Carries the top three rows of one diagnosis from the sender to the screens that read them. The
 * constructor takes all twelve values in row order: confidence, name, level-two description and
 * wiki term for row one, then row two, then row three. Each getter returns its field unchanged,
 * and no setter changes a field after construction. Nothing here sorts, rounds or checks the
 * values, so the sender decides which row comes first and what the percentages add up to.
 */
package ai.fenvevan.event;

/**
 * The three most likely conditions of a diagnosis, posted sticky on EventBus: for each row the
 * confidence in percent, the condition name, its second-level description and its wiki term.
 */
public class ResultEvent {

    /**
     * Stored exactly as passed, with no range check, so 87.5 stays 87.5 and a value above 100 is
     * kept too.
     */
    private double percentageOne;
    private String diseaseNameOne;
    private String level2DescOne;
    private String wikiTermOne;
    private double percentageTwo;
    private String diseaseNameTwo;
    private String level2DescTwo;
    private String wikiTermTwo;
    private double percentageThree;
    private String diseaseNameThree;
    private String level2DescThree;
    private String wikiTermThree;

    /**
     * The arguments are positional in groups of four. Swapping two String arguments of a row still
     * compiles, and the screen would then show, for example, the wiki term where the description
     * belongs.
     */
    public ResultEvent(double percentageOne, String diseaseNameOne, String level2DescOne, String wikiTermOne, double percentageTwo, String diseaseNameTwo, String level2DescTwo, String wikiTermTwo, double percentageThree, String diseaseNameThree, String level2DescThree, String wikiTermThree) {
        this.percentageOne = percentageOne;
        this.diseaseNameOne = diseaseNameOne;
        this.level2DescOne = level2DescOne;
        this.wikiTermOne = wikiTermOne;
        this.percentageTwo = percentageTwo;
        this.diseaseNameTwo = diseaseNameTwo;
        this.level2DescTwo = level2DescTwo;
        this.wikiTermTwo = wikiTermTwo;
        this.percentageThree = percentageThree;
        this.diseaseNameThree = diseaseNameThree;
        this.level2DescThree = level2DescThree;
        this.wikiTermThree = wikiTermThree;
    }

    public double getPercentageOne() {
        return percentageOne;
    }

    public String getDiseaseNameOne() {
        return diseaseNameOne;
    }

    public String getLevel2DescOne() {
        return level2DescOne;
    }

    public String getWikiTermOne() {
        return wikiTermOne;
    }

    public double getPercentageTwo() {
        return percentageTwo;
    }

    public String getDiseaseNameTwo() {
        return diseaseNameTwo;
    }

    public String getLevel2DescTwo() {
        return level2DescTwo;
    }

    public String getWikiTermTwo() {
        return wikiTermTwo;
    }

    public double getPercentageThree() {
        return percentageThree;
    }

    public String getDiseaseNameThree() {
        return diseaseNameThree;
    }

    public String getLevel2DescThree() {
        return level2DescThree;
    }

    public String getWikiTermThree() {
        return wikiTermThree;
    }
}
