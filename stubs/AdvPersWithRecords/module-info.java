// Stand-in for an empty framework module.
module AdvPersWithRecords {
}
