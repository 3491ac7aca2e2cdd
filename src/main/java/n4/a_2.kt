package n4

/**
 * An empty interface; ContractBuilderTest returns an anonymous object of it from d.
 */
interface a_2
