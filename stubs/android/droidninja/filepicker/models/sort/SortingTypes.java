// Stand-in for droidninja.filepicker's SortingTypes (the FilePicker library, which no registry
// serves): how the documents offered are sorted.
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name, none
}
