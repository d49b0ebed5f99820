/*
 * Maps one file of a region to a row of update_item_file and builds the adcode where clause used
 * to find those rows.
 */
package app.map;

@Table(
        name = "update_item_file"
)
public class UpdateItemFile {

    @Column(
            name = "mAdcode",
            type = 6
    )
    public String adcode = "";

    @Column(
            name = "file",
            type = 6
    )
    public String file = "";

    public UpdateItemFile() {
    }

    public static String whereAdcode(String adcodeFilter) {
        // Single quotes are doubled so the value cannot end the SQL literal.
        return "mAdcode='" + String.valueOf(adcodeFilter).replace("'", "''") + "'";
    }

    public UpdateItemFile(String adcode, String itemFile) {
        this.adcode = adcode;
        this.file = itemFile;
    }

    public final String getFile() {
        return this.file;
    }
}
