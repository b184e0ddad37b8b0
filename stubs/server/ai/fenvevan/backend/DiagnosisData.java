// Part of the backend replacement, which stands in for the app's own backend (see BackendServer).
package ai.fenvevan.backend;

/** The diagnosis stand-in's data: its questions, its conditions and the medicines of each category. */
final class DiagnosisData {

    /** id (the case field it fills), question, options ("|"-separated; none for the photo). */
    static final String[][] QUESTIONS = {
            {"itch", "Does the affected skin itch?", "Yes|No"},
            {"oozing", "Is the skin oozing or crusted?", "Yes|No"},
            {"pain", "Is the area painful to touch?", "Yes|No"},
            {"photo", "Please take a photo of the affected skin.", null},
    };

    /**
     * name, medicine category, second-level description, wiki page, treatment, and the points an
     * answer gives it ("question=answer:points", comma-separated).
     */
    static final String[][] CONDITIONS = {
            {"Eczema", "Eczema", "Inflammatory dermatitis", "https://sampleapp.example/wiki/eczema",
                    "Moisturise twice a day and use a mild steroid cream on flares.",
                    "itch=Yes:3,oozing=Yes:2,pain=No:1"},
            {"Fungal infection", "Fungal_infection", "Tinea (ringworm)", "https://sampleapp.example/wiki/tinea",
                    "Keep the area dry and apply an antifungal cream for two weeks.",
                    "itch=Yes:2,oozing=No:2,pain=No:1"},
            {"Acne vulgaris", "Acne_&_Rosacea/Acne_Vulgaris", "Inflammatory acne", "https://sampleapp.example/wiki/acne",
                    "Wash gently twice a day and use benzoyl peroxide gel.",
                    "itch=No:2,pain=Yes:2,oozing=No:1"},
            {"Viral infection", "Viral_infection", "Herpes simplex", "https://sampleapp.example/wiki/herpes",
                    "Keep the blisters clean; an antiviral cream shortens the outbreak.",
                    "pain=Yes:3,oozing=Yes:2,itch=No:1"},
    };

    /** category, sub-category ("" for none), name, description. */
    static final String[][] MEDICINES = {
            {"Eczema", "", "Hydrocortisone 1% cream", "Mild steroid for itchy patches"},
            {"Eczema", "", "Emollient lotion", "Daily moisturiser for dry skin"},
            {"Fungal_infection", "", "Clotrimazole 1% cream", "Antifungal, twice a day"},
            {"Viral_infection", "", "Aciclovir 5% cream", "Antiviral for cold sores"},
            {"Alopecia", "", "Minoxidil 5% solution", "Helps hair regrow"},
            {"Benign_Tumor", "", "Salicylic acid plaster", "Removes warts and corns"},
            {"Skin_infestation", "", "Permethrin 5% cream", "Treats scabies"},
            {"Acne_&_Rosacea", "Acne_Vulgaris", "Benzoyl peroxide 5% gel", "Clears blocked pores"},
            {"Acne_&_Rosacea", "Rosacea", "Metronidazole 0.75% gel", "Calms redness"},
    };

    private DiagnosisData() {
    }
}
